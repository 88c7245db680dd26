/*
 * Creates the completion step binding. mapBindings collects six slots (slot 0 plus the five ids in
 * viewIdMap), and only the complete button and the navigation view are kept as fields. There are
 * no variables, so executeBindings only clears dirtyFlags, and invalidateAll sets it to 1 and
 * schedules a rebind. As a result, hasPendingBindings returns true until that rebind runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import jp.go.lorvevan.app.R;
import jp.go.lorvevan.app.registration.ui.view.StepNavigationView;

public final class CompleteStepBindingImpl extends CompleteStepBinding {
    public long dirtyFlags;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slots 1, 2 and 4 (the title container, the close button and the main image) are
        // collected but stored in no field.
        viewIdMap.put(R.id.title_container, 1);
        viewIdMap.put(R.id.button_close, 2);
        viewIdMap.put(R.id.progress_state, 3);
        viewIdMap.put(R.id.image_main, 4);
        viewIdMap.put(R.id.button_complete, 5);
    }

    public CompleteStepBindingImpl(View root, DataBindingComponent bindingComponent) {
        // The array length 6 covers slot 0 plus the ids mapped to slots 1 to 5.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 6, (ViewDataBinding.IncludedLayouts) null, viewIdMap));
    }

    private CompleteStepBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slot 5 (R.id.button_complete) becomes completeButton and slot 3 (R.id.progress_state)
        // becomes stepNavigation.
        super(bindingComponent, root, (Button) bindings[5], (StepNavigationView) bindings[3]);
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        // Lets DataBindingUtil.getBinding(root) find this binding from its root view.
        root.setTag(jp.go.lorvevan.app.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
