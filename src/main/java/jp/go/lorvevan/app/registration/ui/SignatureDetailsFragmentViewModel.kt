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
import nc.AppLogger
import p9.AppInfoProvider
import p9.DeviceStateProvider
import p9.NetworkStateProvider
import app.signing.SignErrorResponse
import app.signing.SignServerApi
import app.signing.SignTransactionConsumeResponse
import app.signing.SignTransactionRequest
import app.listeners.JsonConfigBuilder
import app.prefs.AppStatusRepository
import app.prefs.UpdateCheckResult
import app.prefs.UpdateInformationRepository
import app.migration.AuthStateChecker
import xb.HttpResponseBody
import java.io.IOException

/**
 * Holds the signature details screen state and one-shot events; on init it checks for an app
 * update on the IO dispatcher.
 */
class SignatureDetailsFragmentViewModel(
    private val savedState: SavedStateHandle,
    private val appInfoProvider: AppInfoProvider,
    private val migrationService: AuthStateChecker,
    private val deviceStateProvider: DeviceStateProvider,
    private val appStatusRepository: AppStatusRepository,
    private val updateInformationRepository: UpdateInformationRepository,
    private val networkStateProvider: NetworkStateProvider,
    private val signServerApi: SignServerApi,
) : ViewModel() {

    private val dispatcher = Dispatchers.IO

    val uiStateFlow = MutableStateFlow(UiState())

    /**
     * With no replay or buffer, an event emitted while nothing is collecting is dropped, so
     * collectors must be active before init runs.
     */
    val eventFlow = MutableSharedFlow<Event>()


    sealed class Event {

        object StartEvent : Event()
        object FinishEvent : Event()
        object CloseEvent : Event()

        data class SignatureDetailObtained(
            val signTransactionConsumeResponse: SignTransactionConsumeResponse
        ) : Event()
        object RetryEvent : Event()
        object BackEvent : Event()
        data class ShowDialogUpdateOptional(val appVersion: String, val latestVersion: String) :
            Event()

        data class ShowDialogUpdateForce(val appVersion: String, val latestVersion: String) :
            Event()

        object NavigateEvent : Event()
        data class IOExceptionOccurred(val exception: IOException) : Event()
        data class ExceptionOccurred(val exception: Exception) : Event()

        sealed class ErrorResponseEvent : Event()
        data class BadRequest(val errorResponse: SignErrorResponse?) : ErrorResponseEvent()
        data class InternalError(val errorResponse: SignErrorResponse?) : ErrorResponseEvent()
        data class Unknown(val statusCode: Int, val errorResponse: SignErrorResponse?) :
            ErrorResponseEvent()

        data class ErrorNoConnectionOccurred(val messageTextResId: Int = R.string.error_no_connection) :
            Event()

        data class ErrorInvalidResponseOccurred(val messageTextResId: Int = R.string.error_empty_response) :
            Event()
    }

    /**
     * Parcelize generates the Parcelable code; defaults give an empty screen with the start button
     * disabled.
     */
    @Parcelize
    data class UiState(
        val identificationCode: String = "",
        val clientName: String = "",
        val clientLogoUri: String = "",
        val requiredPersonalInformation: Set<SignTransactionRequest.RequiredAttribute> = setOf(),
        val isButtonStartEnabled: Boolean = false,

        ) : Parcelable {

    }

    fun init(errorTitle: String?, showDialog: Boolean) {
        viewModelScope.launch {
            withContext(dispatcher) {
                internalCheckUpdate()
            }
        }
    }

    /**
     * Returns true only when an update dialog event was emitted; an up-to-date result or any
     * logged exception gives false.
     */
    private suspend fun internalCheckUpdate(): Boolean {
        return withContext(dispatcher) {
            try {
                // The when is an exhaustive expression with no else, so each new UpdateCheckResult
                // type needs its own branch here.
                when (val result = updateInformationRepository.checkForUpdate()) {
                    UpdateCheckResult.UpToDate -> false
                    is UpdateCheckResult.ForceUpdateAvailable -> {
                        eventFlow.emit(Event.ShowDialogUpdateForce(result.appVersion, result.latestVersion))
                        true
                    }
                    is UpdateCheckResult.OptionalUpdateAvailable -> {
                        eventFlow.emit(Event.ShowDialogUpdateOptional(result.appVersion, result.latestVersion))
                        true
                    }
                }
            } catch (e: Exception) {
                AppLogger.logError(e)
                false
            }
        }
    }

    /**
     * Gives null for a missing body, for a body that is not valid JSON for SignErrorResponse, and
     * for a JSON null literal.
     */
    private fun parseErrorResponse(httpResponseBody: HttpResponseBody?): SignErrorResponse? {
        if (httpResponseBody == null) {
            return null
        }
        // The decoder is rebuilt on every call from the shared JsonConfigBuilder settings.
        val json = Json(builderAction = JsonConfigBuilder)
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
