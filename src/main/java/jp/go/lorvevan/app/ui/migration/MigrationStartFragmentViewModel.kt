/*
 * Holds the migration start screen's button state and one-shot events, and runs migration steps in
 * viewModelScope so they outlive the fragment's view. next and startMigration each launch a
 * coroutine that passes this view model to a separate function. evaluateStatus checks device
 * security and emits a KeyUnavailable event with a reason code.
 */
package jp.go.lorvevan.app.ui.migration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.prefs.AppStatusRepository
import app.platform.SecurityStateProvider
import app.migration.AuthStateChecker

class MigrationStartFragmentViewModel(
    val appStatusRepository: AppStatusRepository,
    val securityStateProvider: SecurityStateProvider,
    val migrationService: AuthStateChecker,
) : ViewModel() {

    /**
     * Only startMigration uses this dispatcher; next runs on viewModelScope's main dispatcher.
     */
    val dispatcher: CoroutineDispatcher = Dispatchers.Default
    val uiState: MutableStateFlow<UiState> =
        MutableStateFlow(MigrationStartFragmentViewModel.UiState(true))
    /**
     * With no replay or buffer, emit suspends until each subscriber takes the event, and the event
     * is dropped when there is no subscriber.
     */
    val events: MutableSharedFlow<UiEvent> = MutableSharedFlow()

    sealed class UiEvent {
        object NavigateToBiometricsConfirm : UiEvent()
        data class KeyUnavailable(val reason: Int) : UiEvent()
        object NavigateToComplete : UiEvent()
        object Idle : UiEvent()
        object ShowBiometricPrompt : UiEvent()
    }

    data class UiState(val isBeginButtonEnabled: Boolean = true)

    /** The begin button: confirm biometrics first or migrate (internalNext). */
    fun next() {
        viewModelScope.launch { internalNext(this@MigrationStartFragmentViewModel) }
    }

    /** Migrates again, after the user authenticated for the key (internalStartMigration). */
    fun startMigration() {
        viewModelScope.launch { withContext(dispatcher) { internalStartMigration(this@MigrationStartFragmentViewModel) } }
    }

    // The reason code reflects the first security check that fails.
    suspend fun evaluateStatus() {
        appStatusRepository.initializeTfa()
        // For example, a secure device whose user authentication is unavailable gets reason 2.
        // When both checks pass, reason 3 is still emitted.
        when {
            !securityStateProvider.isDeviceSecure() ->
                events.emit(
                    MigrationStartFragmentViewModel.UiEvent.KeyUnavailable(1)
                )
            !securityStateProvider.isUserAuthenticationAvailable() ->
                events.emit(
                    MigrationStartFragmentViewModel.UiEvent.KeyUnavailable(2)
                )
            else ->
                events.emit(
                    MigrationStartFragmentViewModel.UiEvent.KeyUnavailable(
                        3
                    )
                )
        }
    }
}
