/*
 * Runs the migration and turns its outcome into UI events: success navigates to completion, an
 * unauthenticated key asks for a biometric prompt, and key or algorithm failures are logged before
 * the status is evaluated again.
 */
package jp.go.lorvevan.app.ui.migration

import android.security.keystore.UserNotAuthenticatedException
import logging.AppLogger
import java.security.InvalidAlgorithmParameterException
import java.security.UnrecoverableKeyException

internal suspend fun internalStartMigration(model: MigrationStartFragmentViewModel) {
    // Idle is emitted before migrate runs, so observers receive it even when migration fails.
    model.events.emit(MigrationStartFragmentViewModel.UiEvent.Idle)
    // Exceptions other than the three caught below propagate to the caller.
    try {
        model.migrationService.migrate()
        model.events.emit(MigrationStartFragmentViewModel.UiEvent.NavigateToComplete)
    } catch (exception: UserNotAuthenticatedException) {
        AppLogger.error(exception)
        model.events.emit(MigrationStartFragmentViewModel.UiEvent.ShowBiometricPrompt)
    } catch (exception: UnrecoverableKeyException) {
        AppLogger.error(exception)
        model.evaluateStatus()
    } catch (exception: InvalidAlgorithmParameterException) {
        AppLogger.error(exception)
        model.evaluateStatus()
    }

}
