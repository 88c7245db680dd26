/*
 * Sends the certificate, signature and personal information to the signing server and reports the
 * outcome as events. With no connection it emits ErrorNoConnection and sends nothing. A 400
 * response is classified by the error body's code through ResultCodeMap. A 500 or any other
 * non-200 code carries the parsed error body. A 200 counts as Success only when its body is
 * present. Thrown exceptions re-enable the submit button; IOException then emits Finish, and any
 * other exception emits ExceptionOccurred.
 */
package jp.go.lorvevan.app.registration.ui

import java.io.IOException
import java.net.HttpURLConnection
import jp.go.lorvevan.app.registration.PersonalInformation
import jp.go.lorvevan.app.registration.SignTransactionCompleteRequest
import app.signing.SignErrorResponse

private object ResultCodeMap {

    // Maps a result code's ordinal to a branch number (0 = no special handling)
    val indexByResultCode: IntArray = IntArray(SignErrorResponse.ErrorCode.values().size).apply {
        // Ordinals 3, 4 and 5 become branches 1, 2 and 3. The array is sized to the ErrorCode
        // count, so every ordinal is in range.
        this[3] = 1
        this[4] = 2
        this[5] = 3
    }
}

/**
 * 署名サーバーに署名を送る処理。
 */
internal suspend fun SubmitFragmentViewModel.internalSubmit(
    certificate: String, signature: String, information: PersonalInformation, token: String
) {
    if (!networkStateProvider.isConnected()) {
        events.emit(SubmitFragmentViewModel.Event.ErrorNoConnection())
        return // Exit this function
    }

    try {
        val registration = SignTransactionCompleteRequest(certificate, signature, information)
        val serverResponse = signServerApi.sign(token, registration)

        val errorBody = serverResponse.errorBody()

        when (serverResponse.code()) {
            HttpURLConnection.HTTP_BAD_REQUEST -> {
                val response = parseErrorResponse(errorBody)
                // A missing error body or code gives -1 below and ends in BadRequest, as does any
                // ordinal mapped to 0.
                val resultCode = response?.code
                val index =
                    if (resultCode == null) {
                        -1
                    } else {
                        // For example, a code with ordinal 4 reads 2 here and emits
                        // InvalidCertificate.
                        ResultCodeMap.indexByResultCode[resultCode.ordinal]
                    }
                when (index) {
                    1 -> {
                        events.emit(SubmitFragmentViewModel.Event.TransactionExpired(response))
                    }

                    2 -> {
                        events.emit(SubmitFragmentViewModel.Event.InvalidCertificate(response))
                    }

                    3 -> {
                        events.emit(SubmitFragmentViewModel.Event.CertificateExpired(response))
                    }

                    else -> {
                        events.emit(SubmitFragmentViewModel.Event.BadRequest(response))
                    }
                }
                return
            }

            // Only a 200 reaches the body check below; every other code has already returned.
            HttpURLConnection.HTTP_OK -> {
            }

            HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                events.emit(SubmitFragmentViewModel.Event.InternalError(parseErrorResponse(errorBody)))
                return // Exit this function
            }

            else -> {
                val code = serverResponse.code()
                events.emit(SubmitFragmentViewModel.Event.Unknown(code, parseErrorResponse(errorBody)))
                return
            }
        }

        if (serverResponse.body() != null) {
            events.emit(SubmitFragmentViewModel.Event.Success)
        } else {
            events.emit(SubmitFragmentViewModel.Event.ErrorEmptyResponse())
        }

    } catch (e: IOException) {
        // This clause is matched before the general Exception clause below, which would otherwise
        // also catch IOException.
        uiState.value = uiState.value.copy(isButtonSubmitEnabled = true)
        events.emit(SubmitFragmentViewModel.Event.Finish)
    } catch (e: Exception) {
        uiState.value = uiState.value.copy(isButtonSubmitEnabled = true)
        events.emit(SubmitFragmentViewModel.Event.ExceptionOccurred(e))
    }
}
