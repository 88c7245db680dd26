/*
 * Runs member injection for a WebViewBaseActivity once, at the first point the activity has a
 * context. The activity registers this listener in its constructors. On the first callback the
 * listener sets the activity's injected flag, casts the activity's component to ActivityEntryPoint
 * and calls inject.
 */
package app.webview;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import jp.go.lorvevan.app.ui.webview.WebViewActivity;

public final class ActivityInjectionCallback implements OnContextAvailableListener {
    public final WebViewBaseActivity activity;

    public ActivityInjectionCallback(WebViewBaseActivity webViewBaseActivity) {
        this.activity = webViewBaseActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!this.activity.injected) {
            // The flag is set before inject runs, so a later context callback on the same activity
            // does not inject again.
            this.activity.injected = true;
            ActivityEntryPoint entryPoint = (ActivityEntryPoint) this.activity.generatedComponent();
            // Injection only targets the concrete WebViewActivity.
            WebViewActivity webViewActivity = (WebViewActivity) this.activity;
            entryPoint.inject();
        }
    }
}
