package app.listeners;

import ka.Unit;
import ub.JsonBuilder;
import va.Function1;
import wa.Lambda;

/**
 * Holds no state, so the single INSTANCE is shared. super(1) gives the lambda's arity.
 */
public final class JsonConfigBuilder extends Lambda implements Function1 {
    public static final JsonConfigBuilder INSTANCE = new JsonConfigBuilder();

    @Override
    public final Object invoke(Object receiver) {
        JsonBuilder builder = (JsonBuilder) receiver;
        // The receiver must be a JsonBuilder, otherwise the cast throws.
        builder.c = true;
        return Unit.INSTANCE;
    }

    public JsonConfigBuilder() {
        super(1);
    }
}
