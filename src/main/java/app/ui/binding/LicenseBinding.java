/*
 * Binds a layout root to LicenseBaseBinding. mapBindings fills a six-slot array, using viewIdMap
 * to place views by id. The constructor hands all five mapped views to the base class and
 * registers this binding on the root. dirtyFlags runs from -1, to 1 after the constructor's
 * invalidateAll, to 0 after executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import jp.go.lorvevan.app.R;

public final class LicenseBinding extends LicenseBaseBinding {

    /**
     * Slot 0 is the root, and slots 1 to 5 must stay below the 6 passed to mapBindings.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags = -1L;

    public LicenseBinding(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, viewIdMap));
    }

    private LicenseBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        // The slots are reordered to fit the base constructor. For example, slot 4 (developers)
        // comes first and slot 5 (license_container) comes third. Swapping two slots would put the
        // wrong TextView in a field, or make the LinearLayoutCompat cast throw.
        super(bindingComponent, view, (TextView) bindings[4], (TextView) bindings[1], (LinearLayoutCompat) bindings[5], (TextView) bindings[2], (TextView) bindings[3]);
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
        viewIdMap.put(R.id.identifier, 1);
        viewIdMap.put(R.id.name, 2);
        viewIdMap.put(R.id.url, 3);
        viewIdMap.put(R.id.developers, 4);
        viewIdMap.put(R.id.license_container, 5);
    }
}
