package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import jp.go.lorvevan.app.R;

/**
 * Binds a layout root to TutorialBaseBinding. mapBindings fills a five-slot array using viewIdMap.
 * The constructor keeps the two buttons and registers this binding on the root view. invalidateAll
 * sets dirtyFlags to 1 and requests a rebind. executeBindings clears it to 0, and nothing else
 * changes it, since there are no variables or observed fields.
 */
public final class TutorialBinding extends TutorialBaseBinding {

    /**
     * Slot 0 is the root, and every slot listed here must be below the 5 passed to mapBindings.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags = -1L;

    public TutorialBinding(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, viewIdMap));
    }

    private TutorialBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slot 3 (configureButton) becomes firstButton and slot 4 (refuse_button) becomes
        // secondButton. The views in slots 1 and 2 are located but not kept, and the root's tag is
        // cleared once mapping has read it.
        super(bindingComponent, view, (Button) bindings[3], (Button) bindings[4]);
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
        viewIdMap.put(R.id.tutorial_imageView1, 1);
        viewIdMap.put(R.id.textView3, 2);
        viewIdMap.put(R.id.configureButton, 3);
        viewIdMap.put(R.id.refuse_button, 4);
    }
}
