/*
 * Handles the configure choice by disabling both buttons first. If the biometric authenticator is
 * ready, it saves ALLOW_BIOMETRICS on the dispatcher and dismisses; otherwise it asks the fragment
 * to start enrollment.
 */
package jp.go.lorvevan.app.ui.biometrics

import app.prefs.AuthPolicy
import jp.go.lorvevan.app.ui.biometrics.BiometricsConfirmFragmentViewModel.ConfirmAction
import kotlinx.coroutines.withContext

internal suspend fun BiometricsConfirmFragmentViewModel.internalBiometricsAuthentication() {
    uiState.value = uiState.value.copy(
        isConfigureButtonEnabled = false,
        isSkipButtonEnabled = false
    )

    if (securityStateProvider.isBiometricsAuthenticatorReady()) {
        withContext(dispatcher) {
            appStatusRepository.saveBiometricsStatus(AuthPolicy.ALLOW_BIOMETRICS)
        }
        internalComplete()
    }
    else {
        events.emit(ConfirmAction.EnrollBiometric())
    }
}
