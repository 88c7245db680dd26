/*
 * Builds an explicit intent for the open source license activity and ignores the Unit input. Only
 * RESULT_OK becomes true; a cancel or any other code becomes false, and the returned intent is
 * never read.
 */
package app.license.ui;

import android.app.Activity;
import android.content.Intent;

import android.content.Context;

import androidx.activity.result.contract.ActivityResultContract;

import jp.go.lorvevan.app.ui.open_source_license.OpenSourceLicenseActivity;

import kotlin.Unit;

/**
 * Opens the license screen; the result is whether it finished with RESULT_OK.
 */
public final class LicenseActivityContract extends ActivityResultContract<Unit, Boolean> {
    @Override
    public final Intent createIntent(Context context, Unit input) {
        return new Intent(context, OpenSourceLicenseActivity.class);
    }

    @Override
    public final Boolean parseResult(int resultCode, Intent intent) {
        return resultCode == Activity.RESULT_OK;
    }
}
