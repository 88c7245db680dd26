/*
 * Holds the account detail screen's state: a progress-visibility UiState in a StateFlow, and
 * one-off ScreenState events sent through a shared flow. refreshStatus asks the security provider
 * about the key and lock status and emits a KeyUnavailable event carrying the matching reason. The
 * ScreenState hierarchy groups locked, registered and loading under TerminalState, and lets
 * IoErrorState reuse ErrorState's exception field.
 */
package jp.go.lorvevan.app.ui.account

import android.view.View
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.TfaServerApi
import jp.go.lorvevan.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import provider.NetworkStateProvider
import provider.SecurityStateProvider
import repository.AppStatusRepository
import java.io.IOException

class AccountDetailFragmentViewModel(
    state: SavedStateHandle,
    private val appStatusRepository: AppStatusRepository,
    private val networkStateProvider: NetworkStateProvider,
    private val securityStateProvider: SecurityStateProvider,
    private val tfaServerApi: TfaServerApi
) : ViewModel() {

    private val ioDispatcher = Dispatchers.IO

    val uiState = MutableStateFlow(UiState())

    sealed class ScreenState {
        sealed class TerminalState : ScreenState()
        object IdleState : ScreenState()
        object ReadyState : ScreenState()
        object CancelledState : ScreenState()
        object ExpiredState : ScreenState()
        object LockedState : TerminalState()
        object RegisteredState : TerminalState()

        data class KeyUnavailable(
            val reason: KeyUnavailableReason
        ) : ScreenState()
        data class Unregistered(val messageTextResId: Int = R.string.unregistered) : ScreenState()

        // ErrorState is open so subtypes such as IoErrorState can supply a narrower exception;
        // ErrorHttpOccurred does not extend it and carries only a status code.
        open class ErrorState(val exception: Exception) : ScreenState()
        data class ErrorHttpOccurred(val httpStatusCode: Int) : ScreenState()
        object LoadingState : TerminalState()
        class IoErrorState(exception: IOException) : ErrorState(exception)
    }

    data class UiState(
        // 進捗バー表示
        val progressVisibility: Int = View.VISIBLE
    )

    /**
     * Created with no replay or buffer, so an emit with no active collector is dropped, while an
     * emit with collectors suspends until each has taken the value.
     */
    val eventFlow = MutableSharedFlow<ScreenState>()

    // Runs the status work on the IO dispatcher, then emits the key availability state
    suspend fun refreshStatus(operationId: String) {

        withContext(ioDispatcher) { }

        /**
         * The key check comes first, so with no usable key on a locked device the reason is
         * KEY_UNAVAILABLE, not DEVICE_LOCKED; the last branch still emits a KeyUnavailable event
         * when both checks pass.
         */
        if (!securityStateProvider.isKeyAvailable()) {
            eventFlow.emit(ScreenState.KeyUnavailable(KeyUnavailableReason.KEY_UNAVAILABLE))
        } else if (!securityStateProvider.isDeviceUnlocked()) {
            eventFlow.emit(ScreenState.KeyUnavailable(KeyUnavailableReason.DEVICE_LOCKED))
        } else {
            eventFlow.emit(ScreenState.KeyUnavailable(KeyUnavailableReason.DEVICE_UNLOCKED))
        }
    }

    fun unregister(metiId: String) {


        viewModelScope.launch {
            withContext(ioDispatcher) {

            }
        }
    }

}
