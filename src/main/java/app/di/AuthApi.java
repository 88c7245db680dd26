/*
 * Declares five calls on relative appapi paths: unregister, token check, register, account-type
 * lookup and authenticate. Each takes one request model plus a continuation argument and returns
 * Object, and each is typed to its matching response model except unregister.
 */
package app.di;

public interface AuthApi {
    @mc.o("appapi/unreg")
    Object unregister(@mc.a_2 UnregisterRequestModel UnregisterRequestModel, oa.d<? super lc.a0<ka.w_2>> continuation);

    @mc.o("appapi/tokencheck")
    Object checkToken(@mc.a_2 CheckTokenRequestModel CheckTokenRequestModel, oa.d<? super lc.a0<CheckTokenResponseModel>> continuation);

    @mc.o("appapi/reg")
    Object register(@mc.a_2 RegistrationRequestModel RegistrationRequestModel, oa.d<? super lc.a0<RegistrationResponseModel>> continuation);

    @mc.o("appapi/account_type")
    Object getAccountType(@mc.a_2 GetAccountTypeRequestModel GetAccountTypeRequestModel, oa.d<? super lc.a0<GetAccountTypeResponseModel>> continuation);

    @mc.o("appapi/auth")
    Object authenticate(@mc.a_2 AuthorizationRequestModel AuthorizationRequestModel, oa.d<? super lc.a0<AuthorizationResponseModel>> continuation);
}
