/*
 * Data binding for an app-bar layout that declares no variables. It finds the AppBarLayout root
 * and the toolbar view, hands both to AppBarBaseBinding, and tracks a single dirty bit. The
 * constructor marks the binding dirty and requests a rebind. executeBindings only clears the flag,
 * because there is nothing to bind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import jp.go.lorvevan.app.R;

/**
 * Binding of top_bar_opensource: the AppBarLayout root is the app bar, and the toolbar sits in slot 1.
 */
public final class TopBarOpensourceBinding extends AppBarBaseBinding {

    /**
     * Maps the toolbar's view id to slot 1. Slot 0 is the root, so mapBindings fills a two-element
     * array.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Starts with all bits set until the constructor's invalidateAll sets it to 1. Zero means no
     * rebind is pending.
     */
    public long dirtyFlags = -1L;

    public TopBarOpensourceBinding(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, viewIdMap));
    }

    private TopBarOpensourceBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view, (AppBarLayout) bindings[0], (Toolbar) bindings[1]);
        appBar.setTag(null);
        // Tagging the root with this binding lets DataBindingUtil find the binding from the view
        // later.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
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
        viewIdMap.put(R.id.toolbar, 1);
    }
}
