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
import app.provider.AppInfoProvider
import app.provider.NetworkStateProvider
import app.provider.SecurityStateProvider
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
    private val appInfoProvider: AppInfoProvider,
    private val securityStateProvider: SecurityStateProvider,
    private val migrationService: AuthStateChecker,
    private val updateInformationRepository: UpdateInformationRepository,
    private val networkStateProvider: NetworkStateProvider,
    private val appStatusRepository: AppStatusRepository,
    private val firebaseStateService: CryptoSession,
    private val notificationService: NotificationHelper,
    private val tfaServerApi: AuthApi
) : ViewModel() {

    private val ioDispatcher = Dispatchers.IO
    private val uiState = MutableStateFlow(UiState())
    /**
     * With no replay or buffer, an event emitted while nothing is collecting is dropped and not
     * delivered later. While collectors exist, emit suspends until each one has received it.
     */
    private val eventChannel = MutableSharedFlow<UiEvent>()

    sealed class UiEvent {
        object Logout : UiEvent()
        object Finish : UiEvent()
        object Back : UiEvent()
        object Maintenance : UiEvent()
        object Exit : UiEvent()
        object ShowTfaSetup : UiEvent()
        object Retry : UiEvent()
        object OpenStore : UiEvent()
        object Compromised : UiEvent()
        object OpenSettings : UiEvent()
        object Idle : UiEvent()

        data class ShowDialogUpdateOptional(val appVersion: String, val latestVersion: String) : UiEvent()
        data class ShowDialogUpdateForce(val appVersion: String, val latestVersion: String) : UiEvent()
        data class Unregistered(val messageTextResId: Int = R.string.unregistered) : UiEvent()
        data class KeyUnavailable(val reason: Int) : UiEvent()
        data class UserAuthRequired(val source: Int) : UiEvent()
        class AuthError(val source: Int) : UiEvent()

        // Open so NetworkFailure can narrow the cause to IOException. A `when` that tests Failure
        // before NetworkFailure also catches network failures.
        open class Failure(val cause: Exception?, val source: Int) : UiEvent()
        class NetworkFailure(cause: IOException?, source: Int) : Failure(cause, source)

        sealed class Status : UiEvent()
        object Offline : Status()
        object Pending : Status()
        object Dismissed : Status()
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

    fun getAppStatusRepository(): AppStatusRepository {
        return appStatusRepository
    }

    fun getTfaServerApi(): AuthApi {
        return tfaServerApi
    }

    fun isNetworkAvailable(): Boolean {
        return networkStateProvider.isAvailable()
    }

    /**
     * Auth data is always cleared first, so every outcome below starts from a cleared state.
     */
    suspend fun resolveStartState() {
        destroyAuthData()
        val availability = securityStateProvider.isSecure()
        // Reason codes: 1 when the device is not secure, 2 when it is secure and isCompromised()
        // is false, 3 otherwise.
        if (!availability) {
            eventChannel.emit(UiEvent.KeyUnavailable(1))
        } else if (!securityStateProvider.isCompromised()) {
            eventChannel.emit(UiEvent.KeyUnavailable(2))
        } else {
            eventChannel.emit(UiEvent.KeyUnavailable(3))
        }
    }

    /**
     * Suspends the caller until the update check on the IO dispatcher completes.
     */
    suspend fun loadInBackground() {
        withContext(ioDispatcher) {
            internalCheckUpdate(this@HomeFragmentViewModel)
        }
    }

    fun getEventChannel() = eventChannel
    fun getUiState() = uiState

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
                internalCheckToken(this@HomeFragmentViewModel)
            }
        }
    }

    /**
     * Runs on the IO dispatcher. The repository is cleared before the session is released.
     */
    suspend fun destroyAuthData() {
        withContext(ioDispatcher) {
            appStatusRepository.clear()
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
                    internalCheckToken(this@HomeFragmentViewModel)
                }
            }
        }
    }

    fun setup() {
        viewModelScope.launch {
            withContext(ioDispatcher) {
                internalSetup(this@HomeFragmentViewModel)
            }
        }
    }

    fun unregister() {
        viewModelScope.launch {
            withContext(ioDispatcher) {
                internalUnregister(this@HomeFragmentViewModel)
            }
        }
    }
}
