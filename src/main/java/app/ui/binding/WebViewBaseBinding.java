package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the included top bar binding and the WebView. The local field count of 1 gives
 * ViewDataBinding one tracked field slot.
 */
public abstract class WebViewBaseBinding extends ViewDataBinding {

    public final AppBarBaseBinding topBar;

    public final WebView webView;

    public WebViewBaseBinding(Object bindingComponent, View view, AppBarBaseBinding appBar, WebView webView
    ) {
        super(bindingComponent, view, 1);
        this.topBar = appBar;
        this.webView = webView;
    }
}
