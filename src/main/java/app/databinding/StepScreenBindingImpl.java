/*
 * Builds StepScreenBinding from seven mapped slots and stores the close, reset and submit buttons,
 * the logo image and the navigation view. Only the title container at slot 1 is mapped and not
 * stored. There are no variables, so invalidateAll sets dirtyFlags to 1 and schedules a rebind,
 * executeBindings sets it back to 0, and hasPendingBindings tests it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import jp.go.lorvevan.app.R;
import jp.go.lorvevan.app.registration.ui.view.StepNavigationView;

public final class StepScreenBindingImpl extends StepScreenBinding {
    public long dirtyFlags;
    /**
     * Values are slot indexes. Slot 0 is not listed and holds the ConstraintLayout.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.title_container, 1);
        viewIdMap.put(R.id.button_close, 2);
        viewIdMap.put(R.id.progress_state, 3);
        viewIdMap.put(R.id.logo_url_image, 4);
        viewIdMap.put(R.id.button_submit, 5);
        viewIdMap.put(R.id.button_reset, 6);
    }

    public StepScreenBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Length 7 covers slot 0 plus the six id slots.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 7, (ViewDataBinding.IncludedLayouts) null, viewIdMap));
    }

    private StepScreenBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Arguments follow the base order close, reset, submit, logo, navigation, which takes slot
        // 2, then 6 (R.id.button_reset), 5 (R.id.button_submit), 4 and 3.
        super(bindingComponent, root, (AppCompatImageButton) bindings[2], (Button) bindings[6], (Button) bindings[5], (AppCompatImageView) bindings[4], (StepNavigationView) bindings[3]);
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        root.setTag(jp.go.lorvevan.app.R.id.dataBinding, this);
        // Replaces the -1 above with 1 and requests a rebind, so hasPendingBindings is true until
        // the first executeBindings.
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
