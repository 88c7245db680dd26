/*
 * Supplies the function that RequiredAttribute's lazy holder runs to get its serializer. The only
 * state is the shared INSTANCE set in the static block.
 */
package app.signing;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Function0 behind RequiredAttribute's lazy serializer. It always returns the single
 * RequiredAttributeSerializer instance.
 */
public final class RequiredAttributeSerializerProvider extends Lambda implements Function0 {
    public static final RequiredAttributeSerializerProvider INSTANCE;
    static {
        RequiredAttributeSerializerProvider requiredAttributeSerializerProvider = new RequiredAttributeSerializerProvider();
        INSTANCE = requiredAttributeSerializerProvider;
    }

    public RequiredAttributeSerializerProvider() {
        // Arity 0, so invoke takes no arguments.
        super(0);
    }

    @Override
    public final Object invoke() {
        return SignTransactionRequest.RequiredAttributeSerializer.INSTANCE;
    }
}
