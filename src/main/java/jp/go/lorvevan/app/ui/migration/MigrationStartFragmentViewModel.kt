package jp.go.lorvevan.app.ui.migration

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import app.prefs.AppStatusRepository
import security.SecurityStateProvider
import app.migration.AuthStateChecker

class MigrationStartFragmentViewModel(
    private val appStatusRepository: AppStatusRepository,
    private val securityStateProvider: SecurityStateProvider,
    private val migrationService: AuthStateChecker,
) : ViewModel() {

    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
    val uiState: MutableStateFlow<UiState> =
        MutableStateFlow(MigrationStartFragmentViewModel.UiState(true))
    /**
     * There is no replay or buffer, so an event emitted while nothing collects is dropped, and
     * emit suspends until every active collector has received it.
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

    // The reason code reflects the first security check that fails.
    suspend fun evaluateStatus() {
        appStatusRepository.refresh()
        when {
            // The device-security check runs before the enrollment check, so a device failing both
            // reports 1, never 2.
            !securityStateProvider.isDeviceSecure() ->
                events.emit(
                    MigrationStartFragmentViewModel.UiEvent.KeyUnavailable(1)
                )
            !securityStateProvider.isBiometricEnrolled() ->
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
