/*
 * Fetches a transaction's signature details from the sign server and reports the outcome as an
 * event on eventChannel. Being offline, a non-200 code, an empty body, or request data that is not
 * valid Base64 each emit an error event and leave the UI state unchanged. On success, the new UI
 * state is saved to savedStateHandle before it is published, and then SignatureDetailObtained
 * carries the full response.
 */
package jp.go.lorvevan.app.registration.ui

import jp.go.lorvevan.app.registration.ui.SignatureDetailsFragmentViewModel.Event
import logging.AppLogger
import java.io.IOException
import kotlin.io.encoding.Base64

internal suspend fun SignatureDetailsFragmentViewModel.internalLoad(transactionId: String) {
    if (!networkStateProvider.isConnected()) {
        eventChannel.emit(Event.ErrorNoConnection())
        return
    }

    try {
        AppLogger.debug("consumeTransaction: $transactionId")
        val response = signServerApi.consumeTransaction(transactionId)
        // Only 200 falls through. A 400 or 500 gets its own event with the parsed error body, and
        // any other code is passed along with that body.
        when (response.code()) {
            200 -> {}
            400 -> {
                eventChannel.emit(Event.BadRequest(parseErrorResponse(response.errorBody())))
                return
            }
            500 -> {
                eventChannel.emit(Event.InternalError(parseErrorResponse(response.errorBody())))
                return
            }
            else -> {
                eventChannel.emit(Event.UnknownError(
                    response.code(),
                    parseErrorResponse(response.errorBody())
                ))
                return
            }
        }


        val responseData = response.body()
        if (responseData == null) {
            eventChannel.emit(Event.ErrorInvalidResponse())
            return
        }

        val request = responseData.request
        val dataSuccessfullyDecoded = try {
            // Only checks that the data is valid Base64; the decoded bytes are not used
            Base64.decode(request.data)
            true
        } catch (e: IllegalArgumentException) {
            false
        }

        // Data that does not decode is an invalid response
        if (!dataSuccessfullyDecoded) {
            eventChannel.emit(Event.ErrorInvalidResponse())
            return
        }

        val newState = uiStateFlow.value.copy(
            identificationCode = request.identificationCode,
            clientName = responseData.client.clientName,
            logoUrl = responseData.client.clientUri,
            requireAttributes = request.requireAttributes,
            startEnabled = true
        )
        // The state is written to the handle first so it survives process recreation, then pushed
        // to the flow that observers read.
        savedStateHandle["ui_state"] = newState
        uiStateFlow.value = newState

        eventChannel.emit(Event.SignatureDetailObtained(responseData))
    } catch (e: IOException) {
        eventChannel.emit(Event.IoExceptionOccurred(e))
    } catch (e: Exception) {
        eventChannel.emit(Event.ExceptionOccurred(e))
    }
}
