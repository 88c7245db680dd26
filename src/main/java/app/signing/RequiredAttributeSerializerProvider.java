package app.signing;

import functions.Producer;

import jvm.LambdaBase;

/**
 * Producer behind RequiredAttribute's lazy serializer. It always returns the single
 * RequiredAttributeSerializer instance.
 */
public final class RequiredAttributeSerializerProvider extends LambdaBase implements Producer {
    public static final RequiredAttributeSerializerProvider INSTANCE;
    static {
        RequiredAttributeSerializerProvider requiredAttributeSerializerProvider = new RequiredAttributeSerializerProvider();
        INSTANCE = requiredAttributeSerializerProvider;
    }

    public RequiredAttributeSerializerProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return SignTransactionRequest.RequiredAttributeSerializer.INSTANCE;
    }
}
