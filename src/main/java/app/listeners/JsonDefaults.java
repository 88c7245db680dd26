package app.listeners;

import functions.Function1;
import json.JsonBuilder;
import jvm.Intrinsics;
import jvm.Lambda;
import runtime.Unit;

public final class JsonDefaults extends Lambda implements Function1 {
    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final JsonDefaults DEFAULT = new JsonDefaults();
    @Override
    public final Object invoke(Object obj) {
        JsonBuilder Json = (JsonBuilder) obj;

        Intrinsics.checkNotNullParameter(Json, "$this$Json");
        // Only this option changes; every other builder setting keeps its default.
        Json.ignoreUnknownKeys = true;
        return Unit.INSTANCE;
    }

    public JsonDefaults() {
        super(1);
    }
}
