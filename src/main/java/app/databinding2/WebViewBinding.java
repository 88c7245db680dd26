/*
 * Abstract binding for a web view screen; it exposes its progress LinearLayout and WebView as
 * public final fields, fixed when constructed.
 */
package app.databinding2;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding {
	public final LinearLayout progress;
	public final WebView webView;

	public WebViewBinding(Object obj, View view, LinearLayout progress, WebView webView) {
		super(obj, view, 0);
		this.progress = progress;
		this.webView = webView;
	}
}
