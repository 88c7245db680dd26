/*
 * Coroutine body that configures user authentication on a KeyGenParameterSpec.Builder according to
 * an AuthPolicy. It mutates the builder it was given and returns Unit, so it has to finish before
 * the caller builds the key spec. create copies the captured builder, policy and service for a new
 * completion, and invoke chains create and invokeSuspend. Only the biometrics policy changes the
 * builder.
 */
package app.migration;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;

import app.prefs.AuthPolicy;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "jp.go.lorvevan.app.service.AndroidKeyStoreCryptoServiceImpl$setupUserAuthentication$2", f = "AndroidKeyStoreCryptoServiceImpl.kt", l = {}, m = "invokeSuspend")
public final class UserAuthSetupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthPolicy authPolicy;
    public final KeyGenParameterSpec.Builder builder;
    public final KeyStoreCryptoService cryptoService;

    public UserAuthSetupCoroutine(KeyGenParameterSpec.Builder builder, AuthPolicy authPolicy, KeyStoreCryptoService cryptoService, Continuation continuation) {
        super(2, continuation);
        this.builder = builder;
        this.authPolicy = authPolicy;
        this.cryptoService = cryptoService;
    }

    @Override // SuspendLambda
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new UserAuthSetupCoroutine(builder, authPolicy, cryptoService, completion);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((UserAuthSetupCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Only ALLOW_BIOMETRICS requires authentication and asks the service's key provider for
        // the allowed authenticators. Any other policy leaves the builder untouched and skips the
        // block below.
        AuthPolicy allowBiometrics = AuthPolicy.ALLOW_BIOMETRICS;
        AuthPolicy authPolicy = this.authPolicy;
        KeyGenParameterSpec.Builder builder = this.builder;
        Integer allowedAuthenticators = null;
        if (authPolicy == allowBiometrics) {
            builder.setUserAuthenticationRequired(true);
            allowedAuthenticators = cryptoService.getKeyProvider().getAllowedAuthenticators();
        }
        // A null from the key provider leaves authentication required but applies no validity
        // window or authenticator set.
        if (allowedAuthenticators != null) {
            if (Build.VERSION.SDK_INT >= 30) {
                // On API 30 and later, one authentication with any authenticator in the returned
                // bitmask unlocks the key for 180 seconds. Earlier releases accept only a
                // duration, so the authenticator set is not applied there.
                builder.setUserAuthenticationParameters(180, allowedAuthenticators.intValue());
            } else {
                builder.setUserAuthenticationValidityDurationSeconds(180);
            }
        }
        return Unit.INSTANCE;
    }
}
