package app.platform

interface SecurityStateProvider {
    /** The authenticators (androidx.biometric BiometricManager.Authenticators) a user-bound key accepts. */
    fun getAllowedAuthenticators(): Int
}
