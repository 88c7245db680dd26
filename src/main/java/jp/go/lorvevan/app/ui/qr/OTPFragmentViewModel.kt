/*
 * Drives a one-time-password screen. init formats the OTP for display and stores it in UiState,
 * then, in one coroutine, polls the scan status and afterwards fetches the auth status on the IO
 * dispatcher. Account details live in the SavedStateHandle, read and written through companion
 * helpers keyed by the string constants. checkSecurityState refreshes the security state and maps
 * the provider's checks to a KeyUnavailable reason code. Results leave through shared flows, with
 * navigation events kept in their own flow.
 */
package jp.go.lorvevan.app.ui.qr

import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.TfaServerApi
import jp.go.lorvevan.app.R
import jp.go.lorvevan.app.ui.qr.OTPFragmentViewModel.Event
import jp.go.lorvevan.app.ui.qr.OTPFragmentViewModel.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import provider.NetworkStateProvider
import provider.SecurityStateProvider
import repository.AppStatusRepository
import service.FirebaseStateService
import java.io.IOException

class OTPFragmentViewModel(
    private val state: SavedStateHandle,
    private val appStatusRepository: AppStatusRepository,
    private val networkStateProvider: NetworkStateProvider,
    private val securityStateProvider: SecurityStateProvider,
    private val firebaseStateService: FirebaseStateService,
    private val tfaServerApi: TfaServerApi,
) : ViewModel() {

    /**
     * The helpers sit in the companion, so they reach the instance's private saved state through
     * the explicit model argument; storing null under a key reads back as null.
     */
    companion object {

        private const val KEY_IS_TFA_REQUEST = "account_is_auth_request"
        private const val KEY_TFA_META_ID = "meti_id"
        private const val KEY_TFA_ACCOUNT_ID = "account_id"
        private const val KEY_ACCOUNT_FIRM_NAME = "account_firm_name"

        private fun getIsAuthRequest(model: OTPFragmentViewModel) : Boolean? {
            return model.state.get<Boolean>(KEY_IS_TFA_REQUEST)
        }

        private fun setIsAuthRequest(model: OTPFragmentViewModel, isAuthRequest: Boolean?) {
            model.state[KEY_IS_TFA_REQUEST] = isAuthRequest
        }

        private fun getMetiId(model: OTPFragmentViewModel) : String? {
            return model.state.get<String>(KEY_TFA_META_ID)
        }

        private fun getAccountFirmName(model: OTPFragmentViewModel) : String? {
            return model.state.get<String>(KEY_ACCOUNT_FIRM_NAME)
        }

        private fun setAccountFirmName(model: OTPFragmentViewModel, accountFirmName: String?) {
            model.state[KEY_ACCOUNT_FIRM_NAME] = accountFirmName
        }

        private fun setAccountId(model: OTPFragmentViewModel, accountId: String?) {
            model.state[KEY_TFA_ACCOUNT_ID] = accountId
        }

        /**
         * アカウントの情報を保存
         */
        private suspend fun saveAccountInfo(
            isAuthRequest: Boolean?,
            accountId: String?,
            metaId: String?,
            accountFirmName: String?,
            serialNumber: String?,
            password: String?,
            model: OTPFragmentViewModel
        ) {
            // Shifts the store call onto the model's IO dispatcher, so a caller on the main thread
            // can suspend here; every argument, nulls included, is passed through unchanged.
            withContext(model.dispatcher) {
                storeAccountInfo(
                    isAuthRequest,
                    accountId,
                    metaId,
                    accountFirmName,
                    serialNumber,
                    password,
                    model
                )
            }
        }
    }

    /* private field */
    private var pollingJob: Job? = null

    private val dispatcher = Dispatchers.IO

    /* uiState , Event */
    private val uiState = MutableStateFlow(UiState())
    private val navigationEvents = MutableSharedFlow<Event>()
    /**
     * With default settings a MutableSharedFlow has no replay or buffer, so an event emitted while
     * nothing is collecting is dropped.
     */
    private val events = MutableSharedFlow<Event>()

    /**
     * Most variants carry an Int source; Finish defaults it to 1 and Unknown to 5.
     */
    sealed class Event {
        sealed class Failure : Event()
        class Refresh(val source: Int) : Failure()
        class Retry(val source: Int) : Failure()
        class Timeout(val source: Int) : Failure()
        class Finish(val source: Int = 1) : Failure()

        data class KeyUnavailable(val reason: Int) : Event()
        data class ErrorHttpOccurred(val httpStatusCode: Int, val source: Int) : Event()

        // Left open so that IoFailure, which narrows the exception to IOException, still matches
        // an ExceptionFailure branch in a when.
        open class ExceptionFailure(val exception: Exception, val source: Int) : Event()
        class IoFailure(exception: IOException, source: Int) : ExceptionFailure(exception, source)

        class Resend(val source: Int) : Event()
        data class ErrorOccurred(@StringRes val messageResId: Int, val source: Int) : Event() {
            /**
             * Without an explicit message, the invalid-server-response string is used.
             */
            constructor(source: Int) : this(R.string.login_failed_server_response_invalid, source)
        }

        class Navigate(val source: Int) : Event()

        object Dismissed : Event()
        class Unknown(val source: Int = 5) : Event()
    }

    sealed class Destination {
        object Home : Destination()
        object Back : Destination()
    }

    data class UiState(
        val otp: String = "",
        val isReIssueOTPButtonEnabled: Boolean = true
    )

    fun init(otp: String, metiId: String, scanStatusId: String) {
        pc.a.b("init")
        viewModelScope.launch {
            var output = otp

            // 表示用に OTP の中央へ空白を挿入する
            if (output.length > 1) {
                val value = StringBuilder(output)
                value.insert(output.length / 2, " ")

                output = value.toString()
            }

            // Only the OTP is replaced; the re-issue button keeps whatever enabled state it
            // already had.
            val isReIssueOTPButtonEnabled: Boolean = uiState.value.isReIssueOTPButtonEnabled
            uiState.value = UiState(otp = output, isReIssueOTPButtonEnabled = isReIssueOTPButtonEnabled)

            // Both steps run in sequence in one coroutine, so fetchAuthStatus starts only after
            // pollScanStatus has returned.
            withContext(dispatcher) {
                pollScanStatus(metiId, scanStatusId)
            }
            withContext(dispatcher) {
                fetchAuthStatus()
            }
        }
    }

    /**
     * Returns as soon as the coroutine is launched, before the stop task has run on IO.
     */
    fun stopPolling() {
        viewModelScope.launch {
            withContext(dispatcher) {
                stopPollingTask()
            }
        }
    }

    /* private method */
    private suspend fun checkSecurityState() {
        // The state is refreshed before the checks below read it. Unavailability is tested first,
        // so it takes precedence: reason 1 is unavailable, 2 is available but invalid, and 3
        // covers the remaining case.
        withContext(dispatcher) {
            fetchSecurityState()
        }
        when {
            !securityStateProvider.isAvailable() -> {
                events.emit(Event.KeyUnavailable(reason = 1))
            }
            !securityStateProvider.isValid() -> {
                events.emit(Event.KeyUnavailable(reason = 2))
            }
            else -> {
                events.emit(Event.KeyUnavailable(reason = 3))
            }
        }
    }
}
