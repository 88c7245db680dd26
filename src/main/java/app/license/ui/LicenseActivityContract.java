package app.license.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.ComponentActivity;

import jp.go.lorvevan.app.ui.open_source_license.OpenSourceLicenseActivity;

import ka.w_2;

/**
 * Opens the license screen; the result is whether it finished with RESULT_OK.
 */
public final class LicenseActivityContract extends c.a_2<w_2, Boolean> {
    @Override
    public final Intent a(ComponentActivity context, w_2 input) {
        // The input is ignored. The intent only names the license activity.
        return new Intent(context, OpenSourceLicenseActivity.class);
    }

    @Override
    public final Boolean c(Intent intent, int resultCode) {
        // Any other result code, including cancel, gives false.
        return resultCode == Activity.RESULT_OK;
    }
}
