/*
 * Ties an inflated layout root to AgreementBaseBinding. mapBindings fills a five-slot array,
 * placing each view at the slot viewIdMap gives its id. The constructor keeps only the web view
 * and button, and it registers this binding on the root. dirtyFlags becomes 1 through the
 * constructor's invalidateAll and is cleared to 0 by executeBindings. No variables or observed
 * fields exist, so nothing else sets it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import jp.go.lorvevan.app.R;

public final class AgreementBinding extends AgreementBaseBinding {

    /**
     * Slot 0 of the bindings array is the root, and every slot listed here must stay below the 5
     * passed to mapBindings.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags = -1L;

    public AgreementBinding(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, viewIdMap));
    }

    private AgreementBinding(View view, DataBindingComponent bindingComponent, Object[] bindings
    ) {
        // Slot 3 (webView) and slot 4 (button_agree) are kept. The views mapped into slots 1 and 2
        // are located but not stored. The root's tag is cleared once mapping has read it.
        super(bindingComponent, view, (Button) bindings[4], (WebView) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Storing this binding under R.id.dataBinding lets it be found again from the root view.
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
        viewIdMap.put(R.id.header, 1);
        viewIdMap.put(R.id.text_view, 2);
        viewIdMap.put(R.id.webView, 3);
        viewIdMap.put(R.id.button_agree, 4);
    }
}
