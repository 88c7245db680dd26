/*
 * Builds the password step binding, which nests a PasswordInputBinding for the included input
 * layout. mapBindings fills seven slots, using sIncludes to bind the include into slot 2 and
 * sViewsWithIds for slots 3 to 6. The constructor then registers the nested binding as contained.
 * Each later call reaches both bindings: invalidateAll marks both, hasPendingBindings checks both,
 * and executeBindings clears this flag and then flushes the child.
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

public final class PasswordStepBindingImpl extends PasswordStepBinding {
    public long dirtyFlags;
    /**
     * Sized 7 to match the bindings array. setIncludes says the view at slot 1 holds one include,
     * tagged input_password, whose binding goes to slot 2.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(1, new String[]{"input_password"}, new int[]{2}, new int[]{R.layout.input_password});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_container, 3);
        sViewsWithIds.put(R.id.button_close, 4);
        sViewsWithIds.put(R.id.progress_state, 5);
        sViewsWithIds.put(R.id.button_next, 6);
    }

    public PasswordStepBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PasswordStepBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slot 2 holds a binding object, not a view, hence the cast to PasswordInputBinding. Slots
        // 4, 6 and 5 give the close button, the next button and the navigation view.
        super(bindingComponent, root, (AppCompatImageButton) bindings[4], (Button) bindings[6], (PasswordInputBinding) bindings[2], (StepNavigationView) bindings[5]);
        this.dirtyFlags = -1;
        // Link the included layout's binding back to this one.
        ViewDataBinding included = this.passwordBinding;
        if (included != null) {
            // Containment makes the child's requestRebind defer to this binding, so both update in
            // one pass.
            setContainedBinding(included);
        }
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        ((LinearLayoutCompat) bindings[1]).setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        // Comes after setContainedBinding, so the child's rebind request inside invalidateAll is
        // routed to this parent.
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
        // Flushes the included binding in the same pass, which clears its dirtyFlags too.
        this.passwordBinding.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this lock is released, because the child locks on itself; a pending child
        // makes the step report pending even when its own flag is 0.
        if (this.passwordBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Uses bit value 2 rather than 1. The included binding is marked as well, before requestRebind
            // runs.
            this.dirtyFlags = 2;
        }
        this.passwordBinding.invalidateAll();
        requestRebind();
    }
}
