/*
 * A concrete fragment_home binding. mapBindings fills a six-slot array with the root at 0 and the
 * views listed in sViewsWithIds. The private constructor then hands slots 1 to 5 to HomeBinding
 * and binds the include to its own AppBarBinding. The layout has no variables, so a binding pass
 * only clears the dirty flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import app.databinding2.AppBarBinding;
import jp.go.lorvevan.app.R;

public class HomeBindingImpl extends HomeBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The values are array slots that the private constructor reads by index, so changing one
        // means changing both.
        sViewsWithIds.put(R.id.toolbar_include, 1);
        sViewsWithIds.put(R.id.tfa_switch_button, 2);
        sViewsWithIds.put(R.id.tfa_state_text, 3);
        sViewsWithIds.put(R.id.tfa_action_button, 4);
        sViewsWithIds.put(R.id.secondary_button, 5);
    }

    /** Starts with all bits set, so a binding is pending before the first rebind. */
    private long mDirtyFlags = -1L;

    public HomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots are needed: the root at 0 plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private HomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The include's root (top_bar_login) gets its own binding through its layout tag.
        super(bindingComponent, root, 0, DataBindingUtil.<AppBarBinding>bind((View) bindings[1], bindingComponent),
                (View) bindings[2], (TextView) bindings[3], (Button) bindings[4], (Button) bindings[5]);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        // Ties the root to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags makes hasPendingBindings return false until invalidateAll sets
            // the flag again.
            mDirtyFlags = 0L;
        }
    }
}
