package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import jp.go.lorvevan.app.R;

/**
 * Binds a layout root that includes a separate top bar layout. mapBindings fills three slots: the
 * root, the included AppBarBaseBinding, and the RecyclerView. This binding manages its own
 * dirtyFlags and also drives the included binding's state. invalidateAll marks both bindings,
 * hasPendingBindings reports true if either has work pending, and executeBindings clears its own
 * flags before running the top bar's bindings.
 */
public final class OpenSourceBinding extends OpenSourceBaseBinding {

    /**
     * The size 3 matches the slot count passed to mapBindings.
     */
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(3);

    /**
     * Only opensource_list is mapped by id. Slot 1 is filled through includes instead.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags = -1L;

    public OpenSourceBinding(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 3, includes, viewIdMap));
    }

    private OpenSourceBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slot 1 is the binding for the included layout, not a View.
        super(bindingComponent, view, (ConstraintLayout) bindings[0], (RecyclerView) bindings[2], (AppBarBaseBinding) bindings[1]);
        root.setTag(null);
        // link the included top bar back to this binding
        setContainedBinding(this.topBar);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }

        // executeBindings, hasPendingBindings and invalidateAll use topBar without the constructor's
        // null check, so the include must be present.
        executeBindingsOn(topBar);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

        return this.topBar.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // This binding uses the value 2, not the 1 used by the bindings without an include.
            // For example, right after construction dirtyFlags is 2 and the top bar has been
            // invalidated too, so hasPendingBindings returns true until executeBindings runs.
            dirtyFlags = 2L;
        }

        // The top bar is invalidated before the rebind request, so both sets of bindings are
        // pending together.
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    static {
        // The include sits in the root (index 0), and its binding goes into slot 1, inflated from
        // top_bar_opensource.
        includes.setIncludes(0, new String[]{"top_bar_opensource"}, new int[]{1}, new int[]{R.layout.top_bar_opensource});
        viewIdMap.put(R.id.opensource_list, 2);
    }
}
