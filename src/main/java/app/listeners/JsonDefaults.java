/*
 * Kotlin builder block for a kotlinx Json configuration. It turns on ignoreUnknownKeys, so
 * decoding skips input keys that have no matching property instead of failing. DEFAULT is a shared
 * instance.
 */
package app.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.serialization.json.JsonBuilder;

public final class JsonDefaults extends Lambda<Unit> implements Function1<JsonBuilder, Unit> {
    public static final JsonDefaults DEFAULT = new JsonDefaults();
    @Override
    public final Unit invoke(JsonBuilder obj) {
        JsonBuilder Json = obj;

        // Throws on a null builder before any setting is changed.
        Intrinsics.checkNotNullParameter(Json, "$this$Json");
        Json.setIgnoreUnknownKeys(true);
        return Unit.INSTANCE;
    }

    public JsonDefaults() {
        // Arity 1 matches the single JsonBuilder argument of Function1.
        super(1);
    }
}
