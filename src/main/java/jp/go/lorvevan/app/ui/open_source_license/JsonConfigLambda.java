package jp.go.lorvevan.app.ui.open_source_license;

import core.Unit;

import functions.Function1;

import internal.Intrinsics;
import internal.Lambda;

import serialization.JsonSettings;

public final class JsonConfigLambda extends Lambda implements Function1 {

    /**
     * Stateless, so one shared instance serves every JSON builder it configures.
     */
    public static final JsonConfigLambda INSTANCE = new JsonConfigLambda();

    @Override
    public final Object invoke(Object obj) {
        // obj is the builder being configured; any other argument type fails the cast.
        JsonSettings buildJson = (JsonSettings) obj;
        Intrinsics.f(buildJson, "$this$Json");
        buildJson.c = true;
        return Unit.INSTANCE;
    }

    public JsonConfigLambda() {
        super(1);
    }
}
