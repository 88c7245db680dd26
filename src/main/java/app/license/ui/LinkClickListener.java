/*
 * Dismisses the dialog, then starts a browsable VIEW intent for the stored url from the stored
 * fragment. kind picks the fragment type for the cast: 0 means the license fragment, and any other
 * value means the web view fragment. Both branches build the same intent.
 */
package app.license.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import jp.go.lorvevan.app.ui.open_source_license.OpenSourceLicenseFragment;
import jp.go.lorvevan.app.ui.webview.WebViewFragment;

/**
 * Dismisses the dialog and opens the URL in a browser.
 */
public final class LinkClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Fragment fragment;
    public final String url;

    public LinkClickListener(
            final int kind,
            final Fragment fragment,
            final String url
    ) {
        this.kind = kind;
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // The cast throws ClassCastException when kind does not match the fragment's
                // actual type.
                OpenSourceLicenseFragment licenseFragment = (OpenSourceLicenseFragment) fragment;
                dialog.dismiss();
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                // The BROWSABLE category limits the match to activities that can open links; if
                // none is installed, startActivity throws ActivityNotFoundException.
                intent.addCategory("android.intent.category.BROWSABLE");
                licenseFragment.startActivity(intent);
                return;
            }
            default: {
                WebViewFragment webViewFragment = (WebViewFragment) fragment;
                dialog.dismiss();
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                intent.addCategory("android.intent.category.BROWSABLE");
                webViewFragment.startActivity(intent);
                return;
            }
        }
    }
}
