/*
 * Builds a BiometricPrompt.PromptInfo whose allowed authenticators are chosen by API level rather
 * than by the caller. It then checks the title, the negative-button text and that authenticator
 * set. The first broken rule throws IllegalArgumentException, before the builder runs.
 * isSupportedCombination holds the per-level table of accepted authenticator sets.
 */
package app.di;

import android.os.Build;
import android.text.TextUtils;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

public final class BiometricPromptFactory {
    public static BiometricPrompt.PromptInfo createPromptInfo(String title, String description, String negativeButtonText) {
        int sdkInt = Build.VERSION.SDK_INT;
        int allowedAuthenticators;
        // On API 30 and above, the caller's negativeButtonText is discarded whatever it holds.
        // Below 30, that text is kept and becomes mandatory, as checked further down.
        if (sdkInt >= 30) {
            // Strong biometrics or device credential; no negative button is allowed then.
            negativeButtonText = null;
            allowedAuthenticators = 32783;
        } else {
            // Weak biometrics only.
            allowedAuthenticators = 255;
        }
        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("Title must be set and non-empty.");
        }
        // With the two values chosen above, this passes. 255 is accepted at every level, and 32783
        // is accepted above API 29, the only range where it is chosen. The message names the known
        // values and prints any other value as a number.
        if (!isSupportedCombination(allowedAuthenticators)) {
            throw new IllegalArgumentException(new StringBuilder("Authenticator combination is unsupported on API ").append(sdkInt).append(": ")
                    .append(allowedAuthenticators != 15
                    ? allowedAuthenticators != 255
                    ? allowedAuthenticators != 32768
                    ? allowedAuthenticators != 32783 ? allowedAuthenticators != 33023 ? String.valueOf(allowedAuthenticators) : "BIOMETRIC_WEAK | DEVICE_CREDENTIAL"
                    : "BIOMETRIC_STRONG | DEVICE_CREDENTIAL" : "DEVICE_CREDENTIAL" : "BIOMETRIC_WEAK"
                    : "BIOMETRIC_STRONG").toString());
        }
        boolean deviceCredentialAllowed;
        // Zero means no authenticators were set, which counts as no device credential.
        if (allowedAuthenticators != 0) {
            deviceCredentialAllowed = (allowedAuthenticators & BiometricManager.Authenticators.DEVICE_CREDENTIAL) != 0;
        } else {
            deviceCredentialAllowed = false;
        }
        // Exactly one of negative text or device credential must be present. For example, on API
        // 29 with empty text, deviceCredentialAllowed is false, so this throws.
        if (TextUtils.isEmpty(negativeButtonText) && !deviceCredentialAllowed) {
            throw new IllegalArgumentException("Negative text must be set and non-empty.");
        }
        if (!TextUtils.isEmpty(negativeButtonText) && deviceCredentialAllowed) {
            throw new IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.");
        }
        BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setDescription(description)
                .setAllowedAuthenticators(allowedAuthenticators);
        // Set only when non-null, so on API 30 and above the builder never receives a negative
        // button.
        if (negativeButtonText != null) {
            builder.setNegativeButtonText(negativeButtonText);
        }
        return builder.build();
    }

    /**
     * The authenticator combinations androidx.biometric accepts on this API level.
     */
    private static boolean isSupportedCombination(int authenticators) {
        // Strong alone, weak alone, weak plus credential, and 0 are accepted at every level.
        // Credential alone needs API 30. Strong plus credential is refused only on API 28 and 29.
        switch (authenticators) {
            case 0:
            case BiometricManager.Authenticators.BIOMETRIC_STRONG:
            case BiometricManager.Authenticators.BIOMETRIC_WEAK:
            case BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL:
                return true;
            case BiometricManager.Authenticators.DEVICE_CREDENTIAL:
                return Build.VERSION.SDK_INT >= 30;
            case BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.DEVICE_CREDENTIAL:
                return Build.VERSION.SDK_INT < 28 || Build.VERSION.SDK_INT > 29;
            default:
                return false;
        }
    }
}
