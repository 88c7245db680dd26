/*
 * Answers security questions from KeyguardManager and BiometricManager. The set from
 * getAllowedAuthenticators feeds isUserAuthenticationAvailable, while the two biometric checks
 * each query a fixed class on their own.
 */
package app.platform

import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators

/** The device's security state: screen lock and biometric authentication. */
class DeviceInfoProvider(private val application: Application) : SecurityStateProvider {

    /**
     * A getter, so every access calls BiometricManager.from anew instead of caching one instance.
     */
    private val biometricManager: BiometricManager
        get() = BiometricManager.from(application)

    /**
     * API 30 and above: strong biometrics or the device credential; below: weak biometrics, the
     * same choice as the prompts the app shows (BiometricPromptFactory).
     */
    override fun getAllowedAuthenticators(): Int =
        if (Build.VERSION.SDK_INT >= 30) {
            // The flags are ORed, so canAuthenticate succeeds when either a strong biometric or
            // the lock-screen credential can be used.
            Authenticators.BIOMETRIC_STRONG or Authenticators.DEVICE_CREDENTIAL
        } else {
            Authenticators.BIOMETRIC_WEAK
        }

    override fun isDeviceSecure(): Boolean =
        (application.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isDeviceSecure

    override fun isUserAuthenticationAvailable(): Boolean =
        biometricManager.canAuthenticate(getAllowedAuthenticators()) == BiometricManager.BIOMETRIC_SUCCESS

    override fun isBiometricsAvailable(): Boolean {
        val result = biometricManager.canAuthenticate(Authenticators.BIOMETRIC_WEAK)
        // BIOMETRIC_ERROR_NONE_ENROLLED also counts, so hardware with no biometric enrolled still
        // returns true.
        return result == BiometricManager.BIOMETRIC_SUCCESS ||
            result == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
    }

    /**
     * Only BIOMETRIC_SUCCESS counts here, so a device with weak biometrics alone returns false.
     */
    override fun isBiometricsAuthenticatorReady(): Boolean =
        biometricManager.canAuthenticate(Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
}
