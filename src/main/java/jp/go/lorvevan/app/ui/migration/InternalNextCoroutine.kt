/*
 * Handles the begin action by disabling the button, then either sends a secure device with no
 * biometrics setting to a confirmation screen or runs the migration on the model's dispatcher.
 */
package jp.go.lorvevan.app.ui.migration

import kotlinx.coroutines.withContext
import app.prefs.AuthPolicy

internal suspend fun internalNext(model: MigrationStartFragmentViewModel) {
    // The button is disabled before any check, and neither path below re-enables it.
    model.uiState.value = model.uiState.value.copy(isBeginButtonEnabled = false)

    // A device that is not secure skips the biometrics check and goes straight to migration.
    if (model.securityStateProvider.isDeviceSecure()) {
        val authPolicy = model.appStatusRepository.getBiometricsStatus()
        if (authPolicy == AuthPolicy.NOT_SET) {
            model.events.emit(MigrationStartFragmentViewModel.UiEvent.NavigateToBiometricsConfirm)
            return
        }
    }

    withContext(model.dispatcher) {
        internalStartMigration(model)
    }
}
