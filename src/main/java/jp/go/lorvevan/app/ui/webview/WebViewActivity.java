/*
 * Shows a web page in its own activity. The layout goes to the base class, and onCreate then
 * installs the webview navigation graph on the host fragment. The intent extras become the start
 * destination's arguments, so the page settings come from the launching intent.
 */
package jp.go.lorvevan.app.ui.webview;

import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import app.webview.WebViewBaseActivity;

import jp.go.lorvevan.app.R;

public final class WebViewActivity extends WebViewBaseActivity {
    public WebViewActivity() {
        super(R.layout.activity_webview);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The base onCreate sets activity_webview, whose host fragment has no graph yet.
        super.onCreate(bundle);
        // The intent extras (title, url, allow_domain_pattern_list, java_script_enabled, as
        // WebViewContract puts them) become the arguments of WebViewFragment, the start destination.
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_webview);
        host.getNavController().setGraph(R.navigation.nav_graph_webview, getIntent().getExtras());
    }
}
