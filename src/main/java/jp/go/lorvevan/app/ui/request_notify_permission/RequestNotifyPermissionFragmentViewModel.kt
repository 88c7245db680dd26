/*
 * Backs the notification-permission request screen. The configure and refuse buttons each launch
 * an internal suspend function in viewModelScope, and navigationChannel tells the screen either to
 * close or to go to the settings. uiState carries the two button flags.
 */
package jp.go.lorvevan.app.ui.request_notify_permission

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.AppStatusRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RequestNotifyPermissionFragmentViewModel(
    val appStatusRepository: AppStatusRepository,
) : ViewModel() {

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Starts with both buttons enabled, the same as the no-argument UiState.
     */
    val uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState(true, true))

    /**
     * No replay: an event emitted while nothing collects is dropped.
     */
    val navigationChannel: MutableSharedFlow<Event> = MutableSharedFlow()

    /**
     * Immutable snapshot of the two button flags; any change needs a new UiState.
     */
    data class UiState(
        val isConfigureButtonEnabled: Boolean = true,
        val isRefuseButtonEnabled: Boolean = true,
    )

    /**
     * Both events are singletons, so comparisons by identity hold.
     */
    sealed class Event {
        object Dismissed : Event()
        object NavigateToSettings : Event()
    }

    fun configure() {
        // Each tap starts a separate coroutine, which is cancelled with viewModelScope when the
        // view model is cleared.
        viewModelScope.launch { internalConfigure() }
    }

    fun refuse() {
        viewModelScope.launch { internalRefuse() }
    }
}
