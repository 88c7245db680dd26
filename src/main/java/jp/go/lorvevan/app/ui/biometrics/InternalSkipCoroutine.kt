/*
 * Handles skip: it disables both buttons, stores DISALLOW_BIOMETRICS on the caller's context, then
 * emits Dismiss so the screen closes.
 */
package jp.go.lorvevan.app.ui.biometrics

import app.prefs.AuthPolicy

internal suspend fun BiometricsConfirmFragmentViewModel.internalSkipAuthentication() {
    uiState.value = uiState.value.copy(
        isConfigureButtonEnabled = false,
        isSkipButtonEnabled = false
    )

    appStatusRepository.saveBiometricsStatus(AuthPolicy.DISALLOW_BIOMETRICS)
    internalComplete()
}
