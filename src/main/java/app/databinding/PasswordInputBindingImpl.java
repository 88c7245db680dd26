/*
 * Builds PasswordInputBinding from five mapped slots and keeps only the edit text and its layout.
 * When PasswordStepBindingImpl includes this binding, that parent calls invalidateAll,
 * hasPendingBindings and executePendingBindings on it. These methods therefore run both on their
 * own and inside the parent's pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import jp.go.lorvevan.app.R;

public final class PasswordInputBindingImpl extends PasswordInputBinding {
    public long dirtyFlags;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slots 1 and 2 (R.id.textView and R.id.textView2) are mapped but not stored. Slot 3 is
        // the TextInputLayout and slot 4 the edit text.
        viewIdMap.put(R.id.textView, 1);
        viewIdMap.put(R.id.textView2, 2);
        viewIdMap.put(R.id.password_container, 3);
        viewIdMap.put(R.id.password, 4);
    }

    public PasswordInputBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 5, (ViewDataBinding.IncludedLayouts) null, viewIdMap));
    }

    private PasswordInputBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slot 4 (R.id.password) becomes passwordInput and slot 3 (R.id.password_container)
        // becomes passwordLayout, in the base parameter order.
        super(bindingComponent, root, (TextInputEditText) bindings[4], (TextInputLayout) bindings[3]);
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
        // Nothing is bound to the views, so clearing the flag is the whole update. The lock pairs
        // with the ones in hasPendingBindings and invalidateAll.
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
            // A set bit here also makes hasPendingBindings on the enclosing step binding report pending work.
            this.dirtyFlags = 1;
        }
        // When a parent contains this binding, the library forwards this request to the parent
        // instead of scheduling a separate pass.
        requestRebind();
    }
}
