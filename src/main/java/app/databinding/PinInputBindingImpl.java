/*
 * Builds PinInputBinding from eleven mapped slots. Slot 0 is the ConstraintLayout, slots 1 and 2
 * are two text views, and slots 3 to 10 pair each container with its field. Only the four fields
 * are kept. There are no variables, so the cycle is only the dirtyFlags toggle, which the
 * enclosing PinStepBindingImpl also drives through invalidateAll, hasPendingBindings and
 * executePendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputEditText;

import jp.go.lorvevan.app.R;

public final class PinInputBindingImpl extends PinInputBinding {
    public long dirtyFlags;
    /**
     * Each container takes an odd slot and its field the next even slot, so pin N's field is slot
     * 2N+2; for pin 3 that is 2*3+2 = 8.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.textView, 1);
        viewIdMap.put(R.id.textView2, 2);
        viewIdMap.put(R.id.pin1_container, 3);
        viewIdMap.put(R.id.pin1, 4);
        viewIdMap.put(R.id.pin2_container, 5);
        viewIdMap.put(R.id.pin2, 6);
        viewIdMap.put(R.id.pin3_container, 7);
        viewIdMap.put(R.id.pin3, 8);
        viewIdMap.put(R.id.pin4_container, 9);
        viewIdMap.put(R.id.pin4, 10);
    }

    public PinInputBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Length 11 covers slot 0 plus slots 1 to 10 from viewIdMap.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 11, (ViewDataBinding.IncludedLayouts) null, viewIdMap));
    }

    private PinInputBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Even slots 4, 6, 8 and 10 become pin1Input through pin4Input, and the container views
        // are not stored.
        super(bindingComponent, root, (TextInputEditText) bindings[4], (TextInputEditText) bindings[6], (TextInputEditText) bindings[8], (TextInputEditText) bindings[10]);
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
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
