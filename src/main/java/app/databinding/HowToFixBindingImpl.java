/*
 * Builds HowToFixBinding from five mapped slots: the ConstraintLayout at slot 0 and four id-mapped
 * views, of which only the two buttons are stored. Its binding cycle is just a flag. invalidateAll
 * sets dirtyFlags to 1 and requests a rebind, executeBindings resets it to 0, and
 * hasPendingBindings reports whether it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import jp.go.lorvevan.app.R;

public final class HowToFixBindingImpl extends HowToFixBinding {
    public long dirtyFlags;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slots 1 and 2 (the title container and R.id.dummy_button_close) are collected but kept
        // in no field.
        viewIdMap.put(R.id.title_container, 1);
        viewIdMap.put(R.id.dummy_button_close, 2);
        viewIdMap.put(R.id.button_howtofix, 3);
        viewIdMap.put(R.id.button_close, 4);
    }

    public HowToFixBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 5, (ViewDataBinding.IncludedLayouts) null, viewIdMap));
    }

    private HowToFixBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slot 4 (R.id.button_close) becomes closeButton and slot 3 (R.id.button_howtofix) becomes
        // howToFixButton, in the base class's parameter order.
        super(bindingComponent, root, (Button) bindings[4], (Button) bindings[3]);
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        root.setTag(jp.go.lorvevan.app.R.id.dataBinding, this);
        // Runs after the root tag is set, so a rebind is pending as soon as the binding exists.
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
