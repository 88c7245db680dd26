package app.di;

import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.widget.f1_2;
import androidx.biometric.BiometricPrompt;

public final class BiometricPromptFactory {
    /**
     * Builds prompt info from three texts. The title must be non-empty on every API level. Below
     * 30 the negative text must be non-empty too; on 30 and above any value passed is dropped.
     */
    public static BiometricPrompt.d createPromptInfo(String title, String description, String negativeButtonText) {
        int sdkInt = Build.VERSION.SDK_INT;
        int allowedAuthenticators;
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
        // Rejects a combination the library does not support on this API level. The message names
        // the known combinations and otherwise shows the raw number.
        if (!androidx.biometric.e_2.b(allowedAuthenticators)) {
            throw new IllegalArgumentException(f1_2.h("Authenticator combination is unsupported on API ", sdkInt, ": ")
                    .append(allowedAuthenticators != 15
                    ? allowedAuthenticators != 255
                    ? allowedAuthenticators != 32768
                    ? allowedAuthenticators != 32783 ? allowedAuthenticators != 33023 ? String.valueOf(allowedAuthenticators) : "BIOMETRIC_WEAK | DEVICE_CREDENTIAL"
                    : "BIOMETRIC_STRONG | DEVICE_CREDENTIAL" : "DEVICE_CREDENTIAL" : "BIOMETRIC_WEAK"
                    : "BIOMETRIC_STRONG").toString());
        }
        boolean deviceCredentialAllowed;
        if (allowedAuthenticators != 0) {
            deviceCredentialAllowed = androidx.biometric.e_2.a(allowedAuthenticators);
        } else {
            deviceCredentialAllowed = false;
        }
        // The negative button and device credential exclude each other, so exactly one of them
        // must be present.
        if (TextUtils.isEmpty(negativeButtonText) && !deviceCredentialAllowed) {
            throw new IllegalArgumentException("Negative text must be set and non-empty.");
        }
        if (!TextUtils.isEmpty(negativeButtonText) && deviceCredentialAllowed) {
            throw new IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.");
        }
        return new BiometricPrompt.d(title, description, negativeButtonText, allowedAuthenticators);
    }
}
