package jp.go.lorvevan.app.ui.login

import android.os.Parcelable
import android.view.View
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.AuthApi
import app.di.GetAccountTypeResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import logging.AppLogger
import provider.NetworkStateProvider
import provider.SecurityStateProvider
import app.prefs.AppStatusRepository
import app.migration.CryptoSession

class LoginFragmentViewModel(
    private val state: SavedStateHandle,
    private val appStatusRepository: AppStatusRepository,
    private val networkStateProvider: NetworkStateProvider,
    private val securityStateProvider: SecurityStateProvider,
    private val firebaseStateService: CryptoSession,
    private val tfaServerApi: AuthApi,
) : ViewModel() {

    sealed class ViewEvent {
        object Success : ViewEvent()

        data class ErrorOccurred(val messageResId: Int) : ViewEvent()

        data class ErrorHttpOccurred(val httpStatusCode: Int) : ViewEvent()

        data class ExceptionOccurred(val exception: Exception) : ViewEvent()

        data class InvalidAccountType(
            val accountType: GetAccountTypeResponseModel.AccountType
        ) : ViewEvent()

        data class KeyUnavailable(val reason: Int) : ViewEvent()

        object Retry : ViewEvent()

        object Cancel : ViewEvent()

        object Dismiss : ViewEvent()

        object Locked : ViewEvent()
    }

    /**
     * Parcelable so it can be stored under "ui_state" in the SavedStateHandle.
     */
    @Parcelize
    data class UiState(
        val webViewVisibility: Int = View.VISIBLE,
        val progressVisibility: Int = View.GONE
    ) : Parcelable

    /**
     * Server calls run here, off the main thread.
     */
    private val dispatcher = Dispatchers.IO

    private val uiState = MutableStateFlow(UiState())

    /**
     * No replay or buffer: emit suspends until every current collector takes the event, and an
     * event emitted with no collector is dropped.
     */
    private val events = MutableSharedFlow<ViewEvent>()

    /**
     * Emits exactly one KeyUnavailable: 1 when no screen lock is set, 2 when the key is not ready,
     * 3 when both checks pass. Screen lock is tested first, so a device failing both gets 1.
     */
    private suspend fun checkAppStatus() {
        appStatusRepository.refreshStatus()

        firebaseStateService.release()

        // 端末チェックを行う
        if (!securityStateProvider.hasScreenLock()) {
            // 画面ロックしていない

            events.emit(ViewEvent.KeyUnavailable(1))
        } else if (!securityStateProvider.isKeyReady()) {
            // KeyStoreの状態がNGの場合

            events.emit(ViewEvent.KeyUnavailable(2))
        } else {
            // 端末に問題ない場合

            events.emit(ViewEvent.KeyUnavailable(3))
        }
    }

    private suspend fun getAccountType() = withContext(dispatcher) {
        tfaServerApi.getAccountType()
    }

    private suspend fun login(code: String, state: String, nonce: String, codeVerifier: String) {
        withContext(dispatcher) {
            tfaServerApi.login(code, nonce, state, codeVerifier)
        }
    }

    fun complete() {
        viewModelScope.launch {
            withContext(dispatcher) {
                events.emit(ViewEvent.Success)
            }
        }
    }

    private fun startCommunication() {
        AppLogger.debug("startCommunication")
        // Each change is also written to the saved state, so progress visibility is restored after
        // the process is recreated.
        uiState.value = uiState.value.copy(
            progressVisibility = View.VISIBLE
        ).apply {
            state["ui_state"] = this
        }
    }

    private fun endCommunication() {
        AppLogger.debug("endCommunication")
        uiState.value = uiState.value.copy(
            progressVisibility = View.GONE
        ).apply {
            state["ui_state"] = this
        }
    }
}
