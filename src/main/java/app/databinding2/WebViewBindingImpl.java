/*
 * Concrete web view binding. mapBindings fills three slots: the ConstraintLayout root at 0, the
 * WebView at 1 and the progress layout at 2. The private constructor passes progress before
 * webView to match the base constructor. It then clears the root's tag, registers the binding on
 * the root and schedules a rebind that only clears dirtyFlags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.go.lorvevan.app.R;

public final class WebViewBindingImpl extends WebViewBinding {
	public static final SparseIntArray viewIds = new SparseIntArray();
	/**
	 * Every bit is set until invalidateAll in the constructor sets it to 1.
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
		viewIds.put(R.id.web_view, 1);
		viewIds.put(R.id.progress, 2);
	}

	public WebViewBindingImpl(View view, DataBindingComponent component) {
		this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, viewIds));
	}

	private WebViewBindingImpl(DataBindingComponent component, View view, Object[] views) {
		// Slot 2 comes first because the base constructor takes progress first, then webView.
		super(component, view, (LinearLayout) views[2], (WebView) views[1]);
		ConstraintLayout constraintLayout = (ConstraintLayout) views[0];
		constraintLayout.setTag(null);
		setRootTag(view);
		invalidateAll();
	}
}
