/*
 * Drives the submit step of registration: a tap hands the uuid, card certificate, signature and
 * personal information to internalSubmit on the IO dispatcher, and the screen learns the outcome
 * as Event values on events. uiState holds the client logo and the submit button flag, which
 * submitInit fills in from the client info. parseErrorResponse turns a server error body into the
 * nullable SignErrorResponse that the ErrorResponse events carry.
 */
package jp.go.lorvevan.app.registration.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import jp.go.lorvevan.app.R
import jp.go.lorvevan.app.registration.PersonalInformation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import app.platform.NetworkStateProvider
import app.signing.SignErrorResponse
import app.signing.SignServerApi
import okhttp3.ResponseBody

/**
 * Backs the submit screen. It holds a network state provider and the sign server API, and exposes
 * the submit-button state plus one-shot events for loading, success, each kind of failure, and
 * finish.
 */
class SubmitFragmentViewModel(
    val networkStateProvider: NetworkStateProvider,
    val signServerApi: SignServerApi,
) : ViewModel() {

    /**
     * Used by onClickNext so the submission runs off the main thread that viewModelScope starts
     * on.
     */
    val dispatcher = Dispatchers.IO

    /**
     * Replaced as a whole by submitInit; until then it holds the disabled-button default.
     */
    val uiState = MutableStateFlow(UiState())

    /**
     * No replay and no buffer: an event emitted while nothing collects is dropped, and with a
     * collector, emit suspends until the collector has taken it.
     */
    val events = MutableSharedFlow<Event>()

    /**
     * Sends the card's certificate and signature with the personal information.
     */
    fun onClickNext(uuid: String, certificate: String, signature: String, personalInformation: PersonalInformation) {
        // Each tap launches its own coroutine, which is cancelled when the view model is cleared.
        viewModelScope.launch {
            withContext(dispatcher) {
                // The strings come in a different order at each step: onClickNext takes uuid
                // first, submit takes certificate first, and internalSubmit gets uuid last. All of
                // them are Strings, so a swap would still compile.
                submit(certificate, signature, uuid, personalInformation)
            }
        }
    }

    /**
     * Callable straight from a coroutine; it runs in the caller's context, without the switch to
     * the IO dispatcher that onClickNext makes.
     */
    suspend fun submit(certificate: String, signature: String, uuid: String, personalInformation: PersonalInformation) {
        internalSubmit(certificate, signature, personalInformation, uuid)
    }

    /**
     * The logo URI comes first and the enabled flag second. Default state has no client logo and
     * the submit button disabled.
     */
    data class UiState(
        val clientLogoUri: String? = null,
        val isButtonSubmitEnabled: Boolean = false,
    )

    sealed class Event {

        object Loading : Event()

        object Success : Event()

        /**
         * This is the base for failures reported with a server error body. Each subclass keeps the
         * parsed body, which is null when the body was missing or could not be decoded.
         */
        sealed class ErrorResponse : Event()

        data class InternalError(val response: SignErrorResponse?) : ErrorResponse()

        data class TransactionExpired(val response: SignErrorResponse?) : ErrorResponse()

        data class InvalidCertificate(val response: SignErrorResponse?) : ErrorResponse()

        data class BadRequest(val response: SignErrorResponse?) : ErrorResponse()

        data class CertificateExpired(val response: SignErrorResponse?) : ErrorResponse()

        /**
         * Besides the body, this keeps the status code. Two Unknown events with the same body
         * still differ if their codes differ.
         */
        data class Unknown(val code: Int, val response: SignErrorResponse?) : ErrorResponse()

        /**
         * This is not an ErrorResponse, so a check for ErrorResponse does not catch
         * empty-response, no-connection or exception events. The message id is fixed.
         */
        data class ErrorEmptyResponse(val messageTextResId: Int = R.string.error_empty_response) : Event()

        data class ErrorNoConnection(val messageTextResId: Int = R.string.error_no_connection) : Event()

        /**
         * Compared through the held exception's equals, which for Throwable is identity unless a
         * subclass overrides it.
         */
        data class ExceptionOccurred(val e: Exception) : Event()

        object Finish : Event()
    }

    // Decodes the error body of a sign server response; null when there is no body or it cannot be decoded.
    fun parseErrorResponse(httpResponseBody: ResponseBody?): SignErrorResponse? {
        // A null body skips decoding and yields null.
        if (httpResponseBody != null) {
            // A new decoder is built with the same settings on every call.
            val json = Json { ignoreUnknownKeys = true }
            // Only SerializationException is turned into null. Anything else thrown while reading
            // or decoding the body propagates to the caller.
            try {
                // The nullable serializer lets a JSON null body decode to null instead of failing.
                return json.decodeFromString(SignErrorResponse.serializer().nullable, httpResponseBody.string())
            } catch (ignored: SerializationException) {
            }
        }
        // Reached for a null body or a failed decode. string() consumes the body, and an OkHttp
        // body can be read only once, so the body must be unread when it is passed in.
        return null
    }
}
