package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import jp.go.lorvevan.app.R;

/**
 * Binds a layout root to MigrationCompleteBaseBinding. mapBindings fills a three-slot array using
 * viewIdMap, and the constructor keeps the button and registers this binding on the root view. The
 * constructor's invalidateAll sets dirtyFlags to 1 and requests a rebind. executeBindings only
 * resets the flags to 0, because the layout has no variables.
 */
public final class MigrationCompleteBinding extends MigrationCompleteBaseBinding {

    /**
     * Slot 0 is the root, and each slot listed here must be below the 3 passed to mapBindings.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags = -1L;

    public MigrationCompleteBinding(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, viewIdMap));
    }

    private MigrationCompleteBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slot 2 holds migrationCompleteButton. The view in slot 1 is located but not kept, and
        // the root's tag is cleared once mapping has read it.
        super(view, (Button) bindings[2], bindingComponent);
        ((ConstraintLayout) bindings[0]).setTag(null);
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
        viewIdMap.put(R.id.imageView1, 1);
        viewIdMap.put(R.id.migrationCompleteButton, 2);
    }
}
