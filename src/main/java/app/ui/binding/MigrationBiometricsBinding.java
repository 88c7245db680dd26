/*
 * Binds a layout root to TwoButtonTwoTextBinding. mapBindings fills a five-slot array using
 * viewIdMap. The constructor passes the two buttons and two text views to the base class and
 * registers this binding on the root view. invalidateAll sets dirtyFlags to 1 and requests a
 * rebind. executeBindings clears it to 0, and nothing else changes it, since there are no
 * variables or observed fields.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import jp.go.lorvevan.app.R;

public final class MigrationBiometricsBinding extends TwoButtonTwoTextBinding {

    /**
     * Slot 0 is the root, and every slot listed here must be below the 5 passed to mapBindings.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags = -1L;

    public MigrationBiometricsBinding(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, viewIdMap));
    }

    private MigrationBiometricsBinding(View view, DataBindingComponent bindingComponent, Object[] bindings
    ) {
        // Slot 3 (biometricsConfigureButton) becomes firstButton and slot 4 (biometricsSkipButton)
        // becomes secondButton. Slot 2, the description, becomes firstText, and slot 1, the
        // header, becomes secondText, so the text order is reversed from the slot order.
        super(bindingComponent, view, (Button) bindings[3], (Button) bindings[4], (TextView) bindings[2], (TextView) bindings[1]);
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
        viewIdMap.put(R.id.migration_biometrics_header, 1);
        viewIdMap.put(R.id.migration_biometrics_description, 2);
        viewIdMap.put(R.id.biometricsConfigureButton, 3);
        viewIdMap.put(R.id.biometricsSkipButton, 4);
    }
}
