package app.migration;

import android.content.SharedPreferences;

import fb.CoroutineScope;

import ka.Unit;

import oa.Continuation;

import qa.DebugMetadata;
import qa.SuspendLambda;

import va.Function2;

@DebugMetadata(c = "jp.go.lorvevan.app.service.MigrationServiceImpl$clear$2", f = "MigrationService.kt", l = {}, m = "invokeSuspend")
public final class ClearPreferencesCoroutine extends SuspendLambda implements Function2 {
    public final SharedPreferences preferences;

    public ClearPreferencesCoroutine(SharedPreferences sharedPreferences, Continuation<? super ClearPreferencesCoroutine> continuation) {
        super(continuation);
        this.preferences = sharedPreferences;
    }

    @Override // qa.SuspendLambda
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ClearPreferencesCoroutine(preferences, (Continuation<? super ClearPreferencesCoroutine>) completion);
    }

    @Override // va.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearPreferencesCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a.a_2.L(obj);
        return preferences.edit().clear().commit();
    }
}
