package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import jp.go.lorvevan.app.R;

/**
 * Binds a layout root, a LinearLayoutCompat, to NameUrlBaseBinding. mapBindings fills a three-slot
 * array using viewIdMap, and the constructor passes both text views to the base class and
 * registers this binding on the root. dirtyFlags goes from -1, to 1 after the constructor's
 * invalidateAll, to 0 after executeBindings.
 */
public final class NameUrlBinding extends NameUrlBaseBinding {

    /**
     * Slot 0 is the root, and slots 1 and 2 must stay below the 3 passed to mapBindings.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags = -1L;

    public NameUrlBinding(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, viewIdMap));
    }

    private NameUrlBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slot 1 (name) becomes nameText and slot 2 (url) becomes urlText, in the same order the
        // base constructor expects.
        super(bindingComponent, view, (TextView) bindings[1], (TextView) bindings[2]);
        ((LinearLayoutCompat) bindings[0]).setTag(null);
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
        viewIdMap.put(R.id.name, 1);
        viewIdMap.put(R.id.url, 2);
    }
}
