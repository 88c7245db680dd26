/*
 * Concrete binding for the title bar. mapBindings fills six slots: the root at 0 and the five ids
 * in viewIds at 1 to 5. The private constructor hands the complete button in slot 5 to the base
 * class and type-checks the other views by casting them. It then clears the ConstraintLayout
 * root's tag, registers the binding on the root and schedules a rebind that just clears
 * dirtyFlags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.go.lorvevan.app.R;

public final class TitleBarBindingImpl extends TitleBarBinding {
	public static final SparseIntArray viewIds = new SparseIntArray();
	/**
	 * All bits are set until the constructor's invalidateAll lowers it to 1.
	 */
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
		viewIds.put(R.id.title_container, 1);
		viewIds.put(R.id.button_close, 2);
		viewIds.put(R.id.menu_about, 3);
		viewIds.put(R.id.title_text, 4);
		viewIds.put(R.id.button_complete, 5);
	}

	public TitleBarBindingImpl(View view, DataBindingComponent component) {
		this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, viewIds));
	}

	private TitleBarBindingImpl(DataBindingComponent component, View view, Object[] views) {
		super(component, view, (Button) views[5]);
		// If the close or about views are not AppCompatImageButton, these casts fail here with
		// ClassCastException.
		AppCompatImageButton closeButton = (AppCompatImageButton) views[2];
		AppCompatImageButton aboutMenuButton = (AppCompatImageButton) views[3];
		ConstraintLayout titleContainer = (ConstraintLayout) views[1];
		TextView titleText = (TextView) views[4];
		ConstraintLayout rootLayout = (ConstraintLayout) views[0];
		// The root's tag is cleared once mapping is done, and setRootTag then lets the binding be
		// found from the root view.
		rootLayout.setTag(null);
		setRootTag(view);
		invalidateAll();
	}
}
