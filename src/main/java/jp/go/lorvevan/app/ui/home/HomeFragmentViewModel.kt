package jp.go.lorvevan.app.ui.home

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.go.lorvevan.app.R
import app.di.AuthApi
import app.migration.AuthStateChecker
import app.migration.CryptoSession
import app.migration.NotificationHelper
import app.prefs.AppStatusRepository
import app.prefs.UpdateInformationRepository
import app.platform.AppInfoProvider
import app.platform.NetworkStateProvider
import app.platform.SecurityStateProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * View model of the home screen: holds the TFA UI state, emits one-shot UI events
 * and runs initialization, token checks, setup, unregistration and auth data cleanup
 * on the IO dispatcher.
 */
class HomeFragmentViewModel(
    private val state: SavedStateHandle,
    val appInfoProvider: AppInfoProvider,
    val securityStateProvider: SecurityStateProvider,
    val migrationService: AuthStateChecker,
    val updateInformationRepository: UpdateInformationRepository,
    val networkStateProvider: NetworkStateProvider,
    val appStatusRepository: AppStatusRepository,
    val firebaseStateService: CryptoSession,
    val notificationService: NotificationHelper,
    val tfaServerApi: AuthApi
) : ViewModel() {

    private val ioDispatcher = Dispatchers.IO
    val uiState = MutableStateFlow(UiState())
    /**
     * With no replay or buffer, an event emitted while nothing is collecting is dropped and not
     * delivered later. While collectors exist, emit suspends until each one has received it.
     */
    val eventChannel = MutableSharedFlow<UiEvent>()

    /**
     * Which call a user-authentication prompt or an error snackbar retries; HomeFragment picks its
     * callback by the ordinal, so the order is INITIALIZE, SETUP, CHECK_TOKEN, UNREGISTER.
     */
    enum class Source { INITIALIZE, SETUP, CHECK_TOKEN, UNREGISTER }

    sealed class UiEvent {
        /** Confirm unregistering (setup while logged in). */
        object Logout : UiEvent()
        /** Show the authorization sheet (token check: auth_flg "1"). */
        object Finish : UiEvent()
        /** Open the terms of service (agreed version older than 20230701). */
        object OpenTermsOfService : UiEvent()
        /** Ask for the notification permission. */
        object RequestNotificationPermission : UiEvent()
        /** Enqueue the push token refresh (token check: no pending request). */
        object Exit : UiEvent()
        /** Open the data migration. */
        object OpenMigration : UiEvent()
        /** Token check 200 without meti_id or auth_flg. */
        object InvalidServerResponse : UiEvent()
        /** Open the login (setup while not logged in). */
        object OpenStore : UiEvent()
        /** Scan a QR code: ask for the camera permission first. */
        object Compromised : UiEvent()
        /** The stored meti_id or auth token is missing. */
        object MismatchDataState : UiEvent()
        /** Open the tutorial (seen version older than 20230701). */
        object OpenTutorial : UiEvent()

        data class ShowDialogUpdateOptional(val appVersion: String, val latestVersion: String) : UiEvent()
        data class ShowDialogUpdateForce(val appVersion: String, val latestVersion: String) : UiEvent()
        data class Unregistered(val messageTextResId: Int = R.string.unregistered) : UiEvent()
        data class KeyUnavailable(val reason: Int) : UiEvent()
        data class UserAuthRequired(val source: Source) : UiEvent()
        /** No network connection. */
        class AuthError(val source: Source) : UiEvent()

        // Open so NetworkFailure can narrow the cause to IOException. A `when` that tests Failure
        // before NetworkFailure also catches network failures.
        open class Failure(val cause: Exception?, val source: Source) : UiEvent()
        class NetworkFailure(cause: IOException?, source: Source) : Failure(cause, source)

        /** Server answers: Offline = 500, Pending = 401, BadRequest = 400, Unknown = any other code. */
        sealed class Status : UiEvent()
        object Offline : Status()
        object Pending : Status()
        object BadRequest : Status()
        data class Unknown(val statusCode: Int) : Status()
    }

    data class UiState(
        val isTfaEnabled: Boolean,
        val tfaStateTextResId: Int,
        val tfaStateTextColorResId: Int,
        val tfaButtonTextResId: Int,
    ) {
        companion object {
            fun create(
                tfaStateTextResId: Int,
                tfaStateTextColorResId: Int,
                tfaButtonTextResId: Int,
                isTfaEnabled: Boolean
            ) = UiState(
                isTfaEnabled = isTfaEnabled,
                tfaStateTextResId = tfaStateTextResId,
                tfaStateTextColorResId = tfaStateTextColorResId,
                tfaButtonTextResId = tfaButtonTextResId,
            )

            /**
             * Keeps the current text colour and changes only the text, button label and enabled
             * flag.
             */
            fun authRequiredState(state: UiState) = UiState(
                tfaStateTextResId = R.string.auth_requied,
                tfaStateTextColorResId = state.tfaStateTextColorResId,
                tfaButtonTextResId = R.string.reauth,
                isTfaEnabled = false,
            )
        }

        /**
         * Starts in the same text and button state that authRequiredState produces, with TFA
         * disabled.
         */
        constructor() : this(
            false,
            R.string.auth_requied,
            R.color.sumi700,
            R.string.reauth
        )
    }

    /**
     * Kept in SavedStateHandle so the flags survive recreation. An absent key reads as false.
     */
    val isInitialized get() = state.get<Boolean>("has_initialized") ?: false
    val isInitializing get() = state.get<Boolean>("is_initializing") ?: false

    fun markInitialized() {
        state["has_initialized"] = true
    }

    fun setInitializing(isInitializing: Boolean) {
        state["is_initializing"] = isInitializing
    }

    fun isNetworkAvailable(): Boolean {
        return networkStateProvider.isConnected()
    }

    /**
     * Auth data is always cleared first, so every outcome below starts from a cleared state.
     */
    suspend fun resolveStartState() {
        destroyAuthData()
        val availability = securityStateProvider.isDeviceSecure()
        // Reason codes: 1 when the device is not secure, 2 when it is secure and user
        // authentication is unavailable, 3 otherwise.
        if (!availability) {
            eventChannel.emit(UiEvent.KeyUnavailable(1))
        } else if (!securityStateProvider.isUserAuthenticationAvailable()) {
            eventChannel.emit(UiEvent.KeyUnavailable(2))
        } else {
            eventChannel.emit(UiEvent.KeyUnavailable(3))
        }
    }

    /**
     * Suspends the caller until the update check on the IO dispatcher completes; true when an
     * update dialog was requested.
     */
    suspend fun loadInBackground(): Boolean {
        return withContext(ioDispatcher) {
            InternalCheckUpdateCoroutine(this@HomeFragmentViewModel)()
        }
    }

    fun showError(@Suppress("UNUSED_PARAMETER") errString: CharSequence) {
        uiState.value = UiState.authRequiredState(uiState.value)
    }

    fun resetTfaState() {
        uiState.value = UiState.authRequiredState(uiState.value)
    }

    fun checkToken() {
        // Launched in viewModelScope, so the check is cancelled when the view model is cleared.
        viewModelScope.launch {
            withContext(ioDispatcher) {
                internalCheckToken()
            }
        }
    }

    /**
     * Runs on the IO dispatcher. The repository is cleared before the session is released.
     */
    suspend fun destroyAuthData() {
        withContext(ioDispatcher) {
            appStatusRepository.initializeTfa()
            firebaseStateService.release()
        }
    }

    fun initialize(isForceUpdate: Boolean) {
        viewModelScope.launch {
            // The token check runs only when internalInit returns true, and only after it has
            // finished.
            if (withContext(ioDispatcher) {
                internalInit(this@HomeFragmentViewModel, isForceUpdate)
                }) {
                withContext(ioDispatcher) {
                    internalCheckToken()
                }
            }
        }
    }

    fun setup() {
        viewModelScope.launch {
            withContext(ioDispatcher) {
                InternalSetupCoroutine(this@HomeFragmentViewModel)()
            }
        }
    }

    fun unregister() {
        viewModelScope.launch {
            withContext(ioDispatcher) {
                internalUnregister()
            }
        }
    }

    /** The unregister confirmation's positive button. */
    fun onDialogConfirmed() {
        unregister()
    }

    /** The secondary button: scan a QR code. */
    fun onSecondaryClick() {
        viewModelScope.launch {
            ScanQrCodeCoroutine(this@HomeFragmentViewModel)()
        }
    }
}
