/*
 * Builds the PIN step binding around a nested PinInputBinding. The LinearLayoutCompat at slot 1
 * carries the include, whose binding lands in slot 2, and the id map fills slots 3 to 6. After
 * construction the child is contained, so its rebind requests reach this parent. invalidateAll,
 * hasPendingBindings and executeBindings each act on this binding and on the child in turn.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import jp.go.lorvevan.app.R;
import jp.go.lorvevan.app.registration.ui.view.StepNavigationView;

public final class PinStepBindingImpl extends PinStepBinding {
    public long dirtyFlags;
    /**
     * setIncludes records that slot 1 contains one include tagged input_pin, bound into slot 2
     * with R.layout.input_pin, and 7 matches the array length.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(1, new String[]{"input_pin"}, new int[]{2}, new int[]{R.layout.input_pin});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_container, 3);
        sViewsWithIds.put(R.id.button_close, 4);
        sViewsWithIds.put(R.id.progress_state, 5);
        sViewsWithIds.put(R.id.button_next, 6);
    }

    public PinStepBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PinStepBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slot 2 is the included PinInputBinding, slot 4 the close button, slot 6 the next button
        // and slot 5 the navigation view.
        super(bindingComponent, root, (AppCompatImageButton) bindings[4], (Button) bindings[6], (PinInputBinding) bindings[2], (StepNavigationView) bindings[5]);
        this.dirtyFlags = -1;
        // Link the included layout's binding back to this one.
        ViewDataBinding included = this.pinBinding;
        if (included != null) {
            // After this call the child's rebind requests go through this binding instead of being
            // scheduled separately.
            setContainedBinding(included);
        }
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        ((LinearLayoutCompat) bindings[1]).setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        // Runs after containment is set, so the child's own request inside invalidateAll is routed
        // here.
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
        // Flushes the child's pending state in the same pass.
        this.pinBinding.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The child's check runs after this lock is released, so only one lock is held at a time;
        // if the child is pending, the step reports pending even when its own flag is 0.
        if (this.pinBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit value 2 is used here. The included PIN binding is marked before requestRebind is called.
            this.dirtyFlags = 2;
        }
        this.pinBinding.invalidateAll();
        requestRebind();
    }
}
