/*
 * Concrete binding for the app bar layout, with no variables and no observed fields. The public
 * constructor maps the inflated view tree into an array. The private constructor passes the root
 * and the toolbar up, clears the root's tag, registers the binding on the root and schedules a
 * first rebind, which only clears the dirty flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import jp.go.lorvevan.app.R;

public final class AppBarBindingImpl extends AppBarBinding {
	public static final SparseIntArray viewIds = new SparseIntArray();
	/**
	 * Starts with every bit set; the constructor's invalidateAll sets it to 1 and executeBindings
	 * sets it to 0.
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
		// The toolbar goes to slot 1; slot 0 is the root, which mapBindings reaches through the
		// root's binding tag rather than this table.
		viewIds.put(R.id.toolbar, 1);
	}

	public AppBarBindingImpl(View view, DataBindingComponent component) {
		this(component, view, ViewDataBinding.mapBindings(component, view, 2, null, viewIds));
	}

	private AppBarBindingImpl(DataBindingComponent component, View view, Object[] views) {
		super(component, view, (AppBarLayout) views[0], (Toolbar) views[1]);
		this.appBar.setTag(null);
		setRootTag(view);
		invalidateAll();
	}
}
