/*
 * Every query is synchronous and returns a plain value, so callers can check the device before
 * they prompt. getAllowedAuthenticators returns flag bits ORed into one Int.
 */
package app.platform

interface SecurityStateProvider {
    /** The authenticators (androidx.biometric BiometricManager.Authenticators) a user-bound key accepts. */
    fun getAllowedAuthenticators(): Int

    /** Whether the device has a secure lock screen (PIN, pattern or password). */
    fun isDeviceSecure(): Boolean

    /** Whether a user-bound key can be used now: the allowed authenticators can authenticate. */
    fun isUserAuthenticationAvailable(): Boolean

    /** Whether the device has biometric hardware (enrolled or not). */
    fun isBiometricsAvailable(): Boolean

    /** Whether a strong biometric is enrolled and can authenticate. */
    fun isBiometricsAuthenticatorReady(): Boolean
}
