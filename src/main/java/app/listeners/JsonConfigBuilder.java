/*
 * A single shared configuration block for a kotlinx serialization Json builder turns on ignoring
 * of unknown keys. Decoding then tolerates fields that the target classes do not declare.
 */
package app.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.serialization.json.JsonBuilder;

public final class JsonConfigBuilder extends Lambda<Unit> implements Function1<JsonBuilder, Unit> {
    public static final JsonConfigBuilder INSTANCE = new JsonConfigBuilder();

    @Override
    public final Unit invoke(JsonBuilder receiver) {
        JsonBuilder builder = receiver;
        builder.setIgnoreUnknownKeys(true);
        return Unit.INSTANCE;
    }

    public JsonConfigBuilder() {
        // Arity 1 marks the lambda as taking one argument, the builder.
        super(1);
    }
}
