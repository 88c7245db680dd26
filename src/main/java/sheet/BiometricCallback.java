/*
 * Callback the sheet gives its BiometricPrompt. An error is logged and resets the view model's UI
 * state to a fresh UiState. A success is logged and calls the view model's authorize.
 */
package sheet;

import androidx.biometric.BiometricPrompt;

import jp.go.lorvevan.app.ui.authorization.AuthorizationBottomSheet;
import jp.go.lorvevan.app.ui.authorization.AuthorizationBottomSheetViewModel;

import logging.AppLogger;

/** AuthorizationBottomSheet の生体認証結果コールバック: 認証できたら認可をやり直す */
public final class BiometricCallback extends BiometricPrompt.AuthenticationCallback {

    public final AuthorizationBottomSheet sheet;

    public BiometricCallback(AuthorizationBottomSheet sheet) {
        super();
        this.sheet = sheet;
    }

    /** The prompt was closed or failed for good: the sheet's buttons come back. */
    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        AppLogger.log("onAuthenticationError: " + errString);
        sheet.getViewModel().getUiState().setValue(new AuthorizationBottomSheetViewModel.UiState());
    }

    /**
     * Only a success reaches authorize. A single rejected attempt goes to the inherited
     * onAuthenticationFailed, which does nothing here, and the prompt stays open.
     */
    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authenticationResult) {
        AppLogger.log("onAuthenticationSucceeded");
        sheet.getViewModel().authorize();
    }
}
