package jp.go.lorvevan.app.registration.ui

import java.io.IOException
import java.net.HttpURLConnection
import jp.go.lorvevan.app.registration.PersonalInformation
import jp.go.lorvevan.app.registration.RegistrationRequest
import unnamed.IntUtil

private object ResultCodeMap {

    // Maps a result code's ordinal to a branch number (0 = no special handling)
    val indexByResultCode: IntArray = IntArray(IntUtil.values(6).size).apply {
        this[3] = 1
        this[4] = 2
        this[5] = 3
    }
}

/**
 * 署名サーバーに署名を送る処理。
 */
internal suspend fun SubmitFragmentViewModel.internalSubmit(
    username: String, password: String, information: PersonalInformation, token: String
) {
    // Without a connection the request is never made.
    if (!networkStateProvider.isConnected()) {
        events.send(SubmitFragmentViewModel.Event.ErrorNoConnection())
        return // Exit this function
    }

    try {
        val registration = RegistrationRequest(username, password, information)
        val serverResponse = signServerApi.sign(token, registration)

        val errorBody = serverResponse.errorBody()

        when (serverResponse.code()) {
            HttpURLConnection.HTTP_BAD_REQUEST -> {
                val response = parseErrorResponse(errorBody)
                // A missing error body or a code of 0 gives -1 below and ends in BadRequest, as
                // does any ordinal mapped to 0.
                val resultCode = response?.code ?: 0
                val index =
                    if (resultCode == 0) {
                        -1
                    } else {
                        ResultCodeMap.indexByResultCode[IntUtil.ordinal(resultCode)]
                    }
                when (index) {
                    1 -> {
                        events.send(SubmitFragmentViewModel.Event.TransactionExpired(response))
                    }

                    2 -> {
                        events.send(SubmitFragmentViewModel.Event.InvalidCertificate(response))
                    }

                    3 -> {
                        events.send(SubmitFragmentViewModel.Event.CertificateExpired(response))
                    }

                    else -> {
                        events.send(SubmitFragmentViewModel.Event.BadRequest(response))
                    }
                }
                return
            }

            // Success falls through to the body check after this when.
            HttpURLConnection.HTTP_OK -> {
            }

            HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                events.send(SubmitFragmentViewModel.Event.InternalError(parseErrorResponse(errorBody)))
                return // Exit this function
            }

            else -> {
                val code = serverResponse.code()
                events.send(SubmitFragmentViewModel.Event.Unknown(code, parseErrorResponse(errorBody)))
            }
        }

        if (serverResponse.body() != null) {
            events.send(SubmitFragmentViewModel.Event.Success)
        } else {
            events.send(SubmitFragmentViewModel.Event.ErrorEmptyResponse())
        }

    } catch (e: IOException) {
        uiState.value = uiState.value.copy(isButtonSubmitEnabled = true)
        events.send(SubmitFragmentViewModel.Event.Finish)
    } catch (e: Exception) {
        uiState.value = uiState.value.copy(isButtonSubmitEnabled = true)
        events.send(SubmitFragmentViewModel.Event.ExceptionOccurred(e))
    }
}
