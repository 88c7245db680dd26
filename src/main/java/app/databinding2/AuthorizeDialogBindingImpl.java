/*
 * Concrete binding for the authorize dialog. The public constructor has mapBindings collect eight
 * views into an array, using the slots in viewIds. The private constructor casts them, passes five
 * to the base class, clears the CardView root's tag, registers this binding on the root and
 * schedules a rebind. There are no variables or observed fields, so a rebind only clears
 * dirtyFlags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.go.lorvevan.app.R;

public final class AuthorizeDialogBindingImpl extends AuthorizeDialogBinding {
	public static final SparseIntArray viewIds = new SparseIntArray();
	public long dirtyFlags = -1L;

	// Marks the bindings dirty.
	@Override
	public final void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			// True from construction until the scheduled executeBindings resets the flag to 0.
			if (dirtyFlags != 0) {
				return true;
			}
			return false;
		}
	}

	// Clears the dirty flags.
	@Override
	protected final void executeBindings() {
		synchronized (this) {
			dirtyFlags = 0L;
		}
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		return false;
	}

	@Override
	protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	static {
		viewIds.put(R.id.description_container, 1);
		viewIds.put(R.id.state, 2);
		viewIds.put(R.id.description, 3);
		viewIds.put(R.id.buttons_container, 4);
		viewIds.put(R.id.button_authorize, 5);
		viewIds.put(R.id.button_deny, 6);
		viewIds.put(R.id.button_close, 7);
	}

	public AuthorizeDialogBindingImpl(View view, DataBindingComponent component) {
		// Eight slots: the root at 0 plus the seven ids in viewIds at 1 to 7.
		this(component, view, ViewDataBinding.mapBindings(component, view, 8, null, viewIds));
	}

	private AuthorizeDialogBindingImpl(DataBindingComponent component, View view, Object[] views) {
		// Argument order follows the base constructor, not slot order: authorize is slot 5, close
		// is 7 and deny is 6.
		super(component, view, (Button) views[5], (Button) views[7], (Button) views[6], (AppCompatTextView) views[3], (AppCompatImageView) views[2]);
		// These casts check that slots 4 and 1 hold LinearLayoutCompat views; any other type
		// raises ClassCastException.
		LinearLayoutCompat buttonsContainer = (LinearLayoutCompat) views[4];
		LinearLayoutCompat descriptionContainer = (LinearLayoutCompat) views[1];
		CardView cardView = (CardView) views[0];
		cardView.setTag(null);
		setRootTag(view);
		invalidateAll();
	}
}
