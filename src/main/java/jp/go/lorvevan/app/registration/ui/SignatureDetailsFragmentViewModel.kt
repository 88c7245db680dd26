/*
 * Drives a screen that shows the details of a signing transaction. checkUpdate first asks
 * updateInformationRepository for an app update and hands off to internalInit when none is offered
 * or the check throws; proceed skips the check, and load goes straight to internalLoad. Each entry
 * point launches in viewModelScope and switches to the IO dispatcher. Results reach the UI through
 * uiStateFlow, which holds the parcelable UiState, and through eventChannel, a shared flow of
 * one-off Events such as update dialogs and error cases. parseErrorResponse turns an error
 * response body into the SignErrorResponse that the error events carry.
 */
package jp.go.lorvevan.app.registration.ui

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.go.lorvevan.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import logging.AppLogger
import app.platform.AppInfoProvider
import app.platform.DeviceStateProvider
import app.platform.NetworkStateProvider
import app.signing.SignErrorResponse
import app.signing.SignServerApi
import app.signing.SignTransactionConsumeResponse
import app.signing.SignTransactionRequest
import app.prefs.AppStatusRepository
import app.prefs.UpdateCheckResult
import app.prefs.UpdateInformationRepository
import app.migration.AuthStateChecker
import okhttp3.ResponseBody
import java.io.IOException

class SignatureDetailsFragmentViewModel(
    val savedStateHandle: SavedStateHandle,
    internal val appInfoProvider: AppInfoProvider,
    internal val migrationService: AuthStateChecker,
    internal val deviceStateProvider: DeviceStateProvider,
    internal val appStatusRepository: AppStatusRepository,
    private val updateInformationRepository: UpdateInformationRepository,
    internal val networkStateProvider: NetworkStateProvider,
    internal val signServerApi: SignServerApi,
) : ViewModel() {

    /**
     * Because every entry point already runs on this dispatcher, the nested withContext in
     * internalCheckUpdate stays on the same dispatcher and does not switch threads.
     */
    val dispatcher = Dispatchers.IO

    /**
     * Starts from the UiState defaults: empty strings, no required attributes and startEnabled
     * false, until a new UiState is set.
     */
    val uiStateFlow = MutableStateFlow(UiState())

    /**
     * Has no replay and no buffer. emit suspends until every current collector takes the event,
     * and an event emitted while nothing collects is lost.
     */
    val eventChannel = MutableSharedFlow<Event>()


    sealed class Event {

        object StartEvent : Event()
        // The EULA is older than the one this screen needs.
        object FinishEvent : Event()
        object CloseEvent : Event()

        data class SignatureDetailObtained(
            val signTransactionConsumeResponse: SignTransactionConsumeResponse
        ) : Event()
        // The device is not set up for reading the card.
        object RetryEvent : Event()
        object BackEvent : Event()
        data class ShowUpdateOptionalDialog(val appVersion: String, val latestVersion: String) :
            Event()

        data class ShowUpdateForceDialog(val appVersion: String, val latestVersion: String) :
            Event()

        // The app data must be migrated first.
        object NavigateEvent : Event()
        // The overview of the app has not been shown in its current version.
        object BackToNfcAuthEvent : Event()
        data class IoExceptionOccurred(val exception: IOException) : Event()
        data class ExceptionOccurred(val exception: Exception) : Event()

        // A sealed subgroup, so a when over ErrorResponseEvent can cover BadRequest, InternalError
        // and UnknownError without an else branch.
        sealed class ErrorResponseEvent : Event()
        // errorResponse is nullable, matching parseErrorResponse, which gives null for a missing
        // or undecodable body.
        data class BadRequest(val errorResponse: SignErrorResponse?) : ErrorResponseEvent()
        data class InternalError(val errorResponse: SignErrorResponse?) : ErrorResponseEvent()
        data class UnknownError(val statusCode: Int, val errorResponse: SignErrorResponse?) :
            ErrorResponseEvent()

        // The message resource defaults to R.string.error_no_connection, so a sender passes an id
        // only to change the text.
        data class ErrorNoConnection(val messageTextResId: Int = R.string.error_no_connection) :
            Event()

        // Uses the same pattern, with R.string.error_empty_response as the default.
        data class ErrorInvalidResponse(val messageTextResId: Int = R.string.error_empty_response) :
            Event()
    }

    @Parcelize
    data class UiState(
        val identificationCode: String = "",
        val clientName: String = "",
        val logoUrl: String = "",
        val requireAttributes: Set<SignTransactionRequest.RequiredAttribute> = setOf(),
        val startEnabled: Boolean = false,

        ) : Parcelable {

    }

    /**
     * Checks for an app update first; only when none is offered does the screen go on to load the
     * transaction.
     */
    fun checkUpdate(uuid: String?, forceRefresh: Boolean) {
        viewModelScope.launch {
            withContext(dispatcher) {
                // internalCheckUpdate returns true only after it emits an update dialog. For
                // UpToDate, or when the check fails, it returns false and loading goes on.
                if (!internalCheckUpdate()) {
                    internalInit(uuid, forceRefresh)
                }
            }
        }
    }

    /**
     * Goes on without the update check, after the optional update dialog was closed.
     */
    fun proceed(uuid: String?, forceRefresh: Boolean) {
        viewModelScope.launch {
            withContext(dispatcher) {
                internalInit(uuid, forceRefresh)
            }
        }
    }

    /**
     * Loads the transaction again, from the retry action of the error snackbar.
     */
    fun load(transactionId: String) {
        // Skips both the update check and internalInit, and takes a transaction id instead of a
        // uuid.
        viewModelScope.launch {
            withContext(dispatcher) {
                internalLoad(transactionId)
            }
        }
    }

    private suspend fun internalCheckUpdate(): Boolean {
        return withContext(dispatcher) {
            try {
                // This when is used as an expression without else, so it must cover every result
                // case, and a new case will not compile until it is handled here.
                when (val result = updateInformationRepository.checkUpdate()) {
                    UpdateCheckResult.UpToDate -> false
                    is UpdateCheckResult.ForceUpdateAvailable -> {
                        // emit suspends until the collectors receive the dialog event, so true is
                        // returned only after that.
                        eventChannel.emit(Event.ShowUpdateForceDialog(result.appVersion, result.latestVersion))
                        true
                    }
                    is UpdateCheckResult.OptionalUpdateAvailable -> {
                        eventChannel.emit(Event.ShowUpdateOptionalDialog(result.appVersion, result.latestVersion))
                        true
                    }
                }
            } catch (e: Exception) {
                // Any exception is logged and treated like UpToDate, so a failing check does not
                // hold the screen back.
                AppLogger.logError(e)
                false
            }
        }
    }

    internal fun parseErrorResponse(httpResponseBody: ResponseBody?): SignErrorResponse? {
        // A missing body gives null, just as an undecodable one does.
        if (httpResponseBody == null) {
            return null
        }
        // The decoder is rebuilt on every call; fields it does not know are skipped.
        val json = Json { ignoreUnknownKeys = true }
        // string() reads the whole body, and an IOException from that read is not caught here. A
        // body the serializer cannot map throws SerializationException and gives null, while a
        // literal JSON null decodes to null through the nullable serializer.
        return try {
            json.decodeFromString(
                SignErrorResponse.serializer().nullable,
                httpResponseBody.string()
            )
        } catch (jpe: SerializationException) {
            null
        }
    }
}
