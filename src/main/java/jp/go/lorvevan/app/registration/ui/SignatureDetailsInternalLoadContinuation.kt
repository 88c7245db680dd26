package jp.go.lorvevan.app.registration.ui

import codec.Base64Codec
import jp.go.lorvevan.app.registration.ui.SignatureDetailsFragmentViewModel.Event
import logging.AppLogger
import java.io.IOException

internal suspend fun SignatureDetailsFragmentViewModel.internalLoad(transactionId: String) {
    // Checked before any request, so when offline no server call is made and no state changes.
    if (!networkStateProvider.isConnected) {
        eventChannel.send(Event.ErrorNoConnection())
        return
    }

    try {
        AppLogger.debug("consumeTransaction: $transactionId")
        val response = signServerApi.consumeTransaction(transactionId)
        // For 400 and 500 the error body is parsed into the event and loading stops there.
        when (response.response.statusCode) {
            200 -> {}
            400 -> {
                eventChannel.send(Event.BadRequest(parseErrorResponse(response.errorBody)))
                return
            }
            500 -> {
                eventChannel.send(Event.InternalError(parseErrorResponse(response.errorBody)))
                return
            }
            else -> {
                eventChannel.send(Event.UnknownStatusError(
                    response.response.statusCode,
                    parseErrorResponse(response.errorBody)
                ))
            }
        }


        val responseData = response.data
        if (responseData == null) {
            eventChannel.send(Event.ErrorInvalidResponse())
            return
        }

        val request = responseData.request
        val dataSuccessfullyDecoded = try {
            // Only checks that the data is valid Base64; the decoded bytes are not used
            Base64Codec.decode(request.data)
            true
        } catch (e: IllegalArgumentException) {
            false
        }

        // Jika data tidak bisa didecode, return invalid
        if (!dataSuccessfullyDecoded) {
            eventChannel.send(Event.ErrorInvalidResponse())
            return
        }

        val newState = uiStateFlow.value.copy(
            identificationCode = request.identificationCode,
            clientName = responseData.client.clientName,
            clientUri = responseData.client.clientUri,
            requireAttributes = request.requireAttributes,
            initialized = true
        )
        // Saved before the flow is updated, so state restored after process death matches what
        // observers last received.
        savedState["ui_state"] = newState
        uiStateFlow.value = newState

        eventChannel.send(Event.SignatureDetailObtained(responseData))
    } catch (e: IOException) {
        eventChannel.send(Event.IoExceptionOccurred(e))
    } catch (e: Exception) {
        eventChannel.send(Event.ExceptionOccurred(e))
    }
}
