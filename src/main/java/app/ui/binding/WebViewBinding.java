package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.b_2;

import jp.go.lorvevan.app.R;

public final class WebViewBinding extends WebViewBaseBinding {

    public static final ViewDataBinding.c_2 includes = new ViewDataBinding.c_2(3);

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags = -1L;

    public WebViewBinding(View view, b_2 bindingComponent) {
        // includes and the slot count are both 3: the root at 0, the included top bar at 1 and
        // web_view at 2.
        this(view, bindingComponent, ViewDataBinding.d0(bindingComponent, view, 3, includes, viewIdMap));
    }

    private WebViewBinding(View view, b_2 bindingComponent, Object[] bindings) {
        super(bindingComponent, view, (TopBarWebViewBaseBinding) bindings[1], (WebView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // link the included top bar back to this binding
        ViewDataBinding includedBinding = this.topBar;
        if (includedBinding != null) {
            includedBinding.i0 = this;
        }
        view.setTag(R.id.dataBinding, this);
        b0();
    }

    @Override
    public final void X() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
        // X, a0 and b0 use topBar without the constructor's null check, so the include must be
        // present.
        topBar.Y();

    }

    @Override
    public final boolean a0() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Reports dirty when this binding or its top bar is. Its own flags are checked first,
        // under the lock.
        return this.topBar.a0();
    }

    @Override
    public final void b0() {
        synchronized(this) {
            dirtyFlags = 2L;
        }

        topBar.b0();
        e0();
    }

    static {
        // Index 1 is not in viewIdMap. The constructor reads bindings[1] as the top bar, so this
        // entry and that cast must agree.
        includes.a(0, new String[]{"top_bar_webview"}, new int[]{1}, new int[]{R.layout.top_bar_webview});
        viewIdMap.put(R.id.web_view, 2);
    }
}
