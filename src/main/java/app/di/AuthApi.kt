/*
 * Each call POSTs its model as the body to a path relative to the Retrofit base URL. Response
 * wraps every result, so callers read the HTTP status before the body.
 */
package app.di

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Each call takes one request model from this package as the body. Unregister is the only call
 * without a response model of its own.
 */
interface AuthApi {
    /**
     * Response<Unit> carries only the status, and any body is discarded.
     */
    @POST("appapi/unreg")
    suspend fun unregister(@Body request: UnregisterRequestModel): Response<Unit>

    @POST("appapi/tokencheck")
    suspend fun checkToken(@Body request: CheckTokenRequestModel): Response<CheckTokenResponseModel>

    @POST("appapi/reg")
    suspend fun register(@Body request: RegistrationRequestModel): Response<RegistrationResponseModel>

    @POST("appapi/account_type")
    suspend fun getAccountType(@Body request: GetAccountTypeRequestModel): Response<GetAccountTypeResponseModel>

    @POST("appapi/auth")
    suspend fun authenticate(@Body request: AuthorizationRequestModel): Response<AuthorizationResponseModel>
}
