/*
 * Builds the enrolment intent by OS level, newest first, so the first matching branch wins. Only
 * the Android 11 and later branch passes the authenticators on; the others drop the input.
 */
package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the system screen that enrols biometrics. The input is the authenticators the enrolment
 * may set up (BiometricManager.Authenticators); the result is whether it finished with RESULT_OK.
 * Before Android 11 there is no such screen: Android 9 and 10 open fingerprint enrolment, older
 * versions the security settings.
 */
class BiometricEnrollContract : ActivityResultContract<Int, Boolean>() {
    override fun createIntent(context: Context, input: Int): Intent =
        when {
            // R is Android 11, the first level with the biometric enrol action and its
            // authenticators extra.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
                Intent(Settings.ACTION_BIOMETRIC_ENROLL)
                    .putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED, input)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Intent(Settings.ACTION_FINGERPRINT_ENROLL)
            else -> Intent(Settings.ACTION_SECURITY_SETTINGS)
        }

    /**
     * Any code other than RESULT_OK, including a cancel, gives false, and the returned intent is
     * not read.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
