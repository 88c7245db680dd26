/*
 * Holds the Button and WebView that its subclass picks out of the layout. The local field count of
 * 0 tells ViewDataBinding that no observable fields are tracked.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class AgreementBaseBinding extends ViewDataBinding {

    public final Button button;

    public final WebView webView;

    public AgreementBaseBinding(Object bindingComponent, View view, Button button, WebView webView
    ) {
        super(bindingComponent, view, 0);
        this.button = button;
        this.webView = webView;
    }
}
