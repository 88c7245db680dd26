package app.migration;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;

import app.prefs.AuthPolicy;

import fb.CoroutineScope;

import ka.Unit;

import oa.Continuation;

import qa.DebugMetadata;
import qa.SuspendLambda;

import va.Function2;

@DebugMetadata(c = "jp.go.lorvevan.app.service.AndroidKeyStoreCryptoServiceImpl$setupUserAuthentication$2", f = "AndroidKeyStoreCryptoServiceImpl.kt", l = {}, m = "invokeSuspend")
public final class UserAuthSetupCoroutine extends SuspendLambda implements Function2 {
    public final AuthPolicy authPolicy;
    public final KeyGenParameterSpec.Builder builder;
    public final AndroidKeyStoreCryptoService cryptoService;

    public UserAuthSetupCoroutine(KeyGenParameterSpec.Builder builder, AuthPolicy authPolicy, AndroidKeyStoreCryptoService cryptoService, Continuation continuation) {
        super(continuation);
        this.builder = builder;
        this.authPolicy = authPolicy;
        this.cryptoService = cryptoService;
    }

    @Override // qa.SuspendLambda
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new UserAuthSetupCoroutine(builder, authPolicy, cryptoService, completion);
    }

    @Override // va.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((UserAuthSetupCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a.a_2.L(obj);
        AuthPolicy allowBiometrics = AuthPolicy.ALLOW_BIOMETRICS;
        AuthPolicy authPolicy = this.authPolicy;
        KeyGenParameterSpec.Builder builder = this.builder;
        Integer allowedAuthenticators = null;
        if (authPolicy == allowBiometrics) {
            builder.setUserAuthenticationRequired(true);
            allowedAuthenticators = cryptoService.biometricAuthenticator.getAllowedAuthenticators();
        }
        if (allowedAuthenticators != null) {
            if (Build.VERSION.SDK_INT >= 30) {
                androidx.biometric.t_2.g(builder, allowedAuthenticators.intValue());
            } else {
                builder.setUserAuthenticationValidityDurationSeconds(180);
            }
        }
        return Unit.INSTANCE;
    }
}
