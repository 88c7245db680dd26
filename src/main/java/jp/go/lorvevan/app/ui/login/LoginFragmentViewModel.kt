package jp.go.lorvevan.app.ui.login

import android.os.Parcelable
import android.view.View
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.AuthApi
import app.di.GetAccountTypeRequestModel
import app.di.GetAccountTypeResponseModel
import app.di.RegistrationRequestModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import logging.AppLogger
import app.platform.NetworkStateProvider
import app.platform.SecurityStateProvider
import app.prefs.AppStatusRepository
import app.migration.CryptoSession

class LoginFragmentViewModel(
    val state: SavedStateHandle,
    val appStatusRepository: AppStatusRepository,
    val networkStateProvider: NetworkStateProvider,
    val securityStateProvider: SecurityStateProvider,
    val firebaseStateService: CryptoSession,
    val tfaServerApi: AuthApi,
) : ViewModel() {

    sealed class ViewEvent {
        /** Registration failed twice with 409: the account is registered on another device. */
        object Success : ViewEvent()

        data class ResourceError(val messageResId: Int) : ViewEvent()

        data class HttpError(val httpStatusCode: Int) : ViewEvent()

        data class ExceptionError(val exception: Exception) : ViewEvent()

        data class InvalidAccountTypeError(
            val accountType: GetAccountTypeResponseModel.AccountType
        ) : ViewEvent()

        data class KeyUnavailableError(val reason: Int) : ViewEvent()

        /** Registered: show the login complete screen. */
        object Retry : ViewEvent()

        /** No network connection. */
        object Cancel : ViewEvent()

        /** Ask whether to use biometrics (biometrics confirm screen). */
        object Dismiss : ViewEvent()

        /** The key needs user authentication: show the biometric prompt, then complete() again. */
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
    val dispatcher = Dispatchers.IO

    val uiState = MutableStateFlow(UiState())

    /**
     * No replay or buffer: emit suspends until every current collector takes the event, and an
     * event emitted with no collector is dropped.
     */
    val events = MutableSharedFlow<ViewEvent>()

    /**
     * Emits exactly one KeyUnavailable: 1 when no screen lock is set, 2 when the key is not ready,
     * 3 when both checks pass. Screen lock is tested first, so a device failing both gets 1.
     */
    suspend fun checkAppStatus() {
        appStatusRepository.initializeTfa()

        firebaseStateService.release()

        // 端末チェックを行う
        if (!securityStateProvider.isDeviceSecure()) {
            // 画面ロックしていない

            events.emit(ViewEvent.KeyUnavailableError(1))
        } else if (!securityStateProvider.isUserAuthenticationAvailable()) {
            // KeyStoreの状態がNGの場合

            events.emit(ViewEvent.KeyUnavailableError(2))
        } else {
            // 端末に問題ない場合

            events.emit(ViewEvent.KeyUnavailableError(3))
        }
    }

    suspend fun getAccountType(metiId: String, authToken: String) = withContext(dispatcher) {
        tfaServerApi.getAccountType(GetAccountTypeRequestModel(metiId, authToken))
    }

    suspend fun register(metiId: String, authToken: String, firebaseIdNew: String, firebaseIdOld: String?) =
        withContext(dispatcher) {
            tfaServerApi.register(RegistrationRequestModel(metiId, authToken, firebaseIdNew, firebaseIdOld))
        }

    /** The user info from the login page: check the account type, then go on to registration. */
    suspend fun login() {
        SetHtmlCoroutine(this)()
    }

    /** Registers this device and stores the credentials (after the biometrics choice or prompt). */
    fun complete() {
        viewModelScope.launch {
            withContext(dispatcher) {
                LoginInternalCompleteSuspend(this@LoginFragmentViewModel)
            }
        }
    }

    /** Stores the credentials of a completed registration; the app id was saved before it. */
    suspend fun authenticate(accountId: String, metiId: String, authToken: String, appId: String) {
        AppLogger.debug("authenticate appId: $appId")
        appStatusRepository.saveAccountId(accountId)
        appStatusRepository.saveMetiId(metiId)
        appStatusRepository.saveAuthToken(authToken)
    }

    fun startCommunication() {
        AppLogger.debug("startCommunication")
        // Each change is also written to the saved state, so progress visibility is restored after
        // the process is recreated.
        uiState.value = uiState.value.copy(
            progressVisibility = View.VISIBLE
        ).apply {
            state["ui_state"] = this
        }
    }

    fun endCommunication() {
        AppLogger.debug("endCommunication")
        uiState.value = uiState.value.copy(
            progressVisibility = View.GONE
        ).apply {
            state["ui_state"] = this
        }
    }
}
