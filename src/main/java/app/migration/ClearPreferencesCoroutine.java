/*
 * Coroutine body that removes every entry from the given SharedPreferences. create builds a copy
 * bound to a new completion continuation. invoke runs create and then invokeSuspend with Unit.
 * invokeSuspend rethrows a failed prior result before it clears anything.
 */
package app.migration;

import android.content.SharedPreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "jp.go.lorvevan.app.service.MigrationServiceImpl$clear$2", f = "MigrationService.kt", l = {}, m = "invokeSuspend")
public final class ClearPreferencesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SharedPreferences preferences;

    public ClearPreferencesCoroutine(SharedPreferences sharedPreferences, Continuation<? super ClearPreferencesCoroutine> continuation) {
        // Arity 2 matches Function2, whose arguments are the scope and the continuation.
        super(2, (Continuation) continuation);
        this.preferences = sharedPreferences;
    }

    @Override // SuspendLambda
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ClearPreferencesCoroutine(preferences, (Continuation<? super ClearPreferencesCoroutine>) completion);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearPreferencesCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If obj carries a failure it is thrown here, so the preferences are never cleared after
        // an earlier error.
        ResultKt.throwOnFailure(obj);
        // commit writes synchronously, and its boolean is boxed as the coroutine result: true when
        // the cleared state was persisted, false otherwise.
        return preferences.edit().clear().commit();
    }
}
