/*
 * License-list activity built on the injectable base activity; it runs the base onCreate before
 * setting its own layout.
 */
package jp.go.lorvevan.app.ui.open_source_license;

import android.os.Bundle;

import jp.go.lorvevan.app.R;

import app.license.ui.InjectableActivity;

public final class OpenSourceLicenseActivity extends InjectableActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is set after super.onCreate so the base setup has already run.
        setContentView(R.layout.activity_open_source_license);
    }
}
