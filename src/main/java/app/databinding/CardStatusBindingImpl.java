/*
 * Builds a CardStatusBinding by having the data binding library walk the view tree and collect the
 * views listed in viewIdMap into an array, then hands chosen slots to the base constructor. The
 * layout has no variables or observables, so only the dirty-flag cycle remains: the constructor
 * and invalidateAll set dirtyFlags to a nonzero value and request a rebind, executeBindings sets
 * it to 0, and hasPendingBindings reports whether it is still nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import jp.go.lorvevan.app.R;

public final class CardStatusBindingImpl extends CardStatusBinding {
    public long dirtyFlags;
    /**
     * Maps each view id to its slot in the bindings array, slots 1 to 3. Slot 0 is not listed and
     * holds the CardView passed on as statusCard.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.image_main, 1);
        viewIdMap.put(R.id.status, 2);
        viewIdMap.put(R.id.hint, 3);
    }

    public CardStatusBindingImpl(View root, DataBindingComponent bindingComponent) {
        // The array length is 4, which covers slot 0 plus the three id slots.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 4, (ViewDataBinding.IncludedLayouts) null, viewIdMap));
    }

    private CardStatusBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slot 3 (R.id.hint) becomes titleText and slot 2 (R.id.status) becomes hintText, because
        // the base parameters run title, image, card, hint.
        super(bindingComponent, root, (AppCompatTextView) bindings[3], (AppCompatImageView) bindings[1], (CardView) bindings[0], (AppCompatTextView) bindings[2]);
        // Starts with every bit set (-1) until executeBindings clears them.
        this.dirtyFlags = -1;
        this.statusCard.setTag((Object) null);
        // Tagging the root with this binding lets DataBindingUtil.getBinding(root) return it
        // later.
        root.setTag(jp.go.lorvevan.app.R.id.dataBinding, this);
        // Replaces the -1 with 1 at once and schedules a rebind.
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
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
