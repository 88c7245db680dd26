/*
 * Both calls POST to a path carrying the transaction id and decode the same response type.
 * Response lets callers read the status code before the body.
 */
package app.signing

import jp.go.lorvevan.app.registration.SignTransactionCompleteRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The sign server. A sign transaction is consumed once (the app takes the request to sign) and then
 * completed with the card's certificate, the signature and the personal information.
 */
interface SignServerApi {
    @POST("sign_transactions/{id}/consume")
    suspend fun consumeTransaction(@Path("id") id: String): Response<SignTransactionConsumeResponse>

    @POST("sign_transactions/{id}/sign")
    suspend fun sign(
        @Path("id") id: String,
        @Body request: SignTransactionCompleteRequest,
    ): Response<SignTransactionConsumeResponse>
}
