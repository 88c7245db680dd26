/*
 * Json builder configuration that turns on ignoreUnknownKeys, so decoding skips keys that match no
 * property instead of failing. The single shared INSTANCE is reused wherever this configuration is
 * needed.
 */
package jp.go.lorvevan.app.ui.open_source_license;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.serialization.json.JsonBuilder;

public final class JsonConfigLambda extends Lambda<Unit> implements Function1<JsonBuilder, Unit> {

    public static final JsonConfigLambda INSTANCE = new JsonConfigLambda();

    @Override
    public final Unit invoke(JsonBuilder buildJson) {
        Intrinsics.checkNotNullParameter(buildJson, "$this$Json");
        buildJson.setIgnoreUnknownKeys(true);
        return Unit.INSTANCE;
    }

    public JsonConfigLambda() {
        // Arity 1 matches the single JsonBuilder receiver taken by invoke.
        super(1);
    }
}
