/*
 * Supplies the function that TransactionState's lazy holder runs to get its serializer. The only
 * state is the shared INSTANCE set in the static block.
 */
package app.signing;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Function0 behind TransactionState's lazy serializer. It always returns the single
 * TransactionStateSerializer instance.
 */
public final class TransactionStateSerializerProvider extends Lambda implements Function0 {
    public static final TransactionStateSerializerProvider INSTANCE;
    static {
        TransactionStateSerializerProvider transactionStateSerializerProvider = new TransactionStateSerializerProvider();
        INSTANCE = transactionStateSerializerProvider;
    }

    public TransactionStateSerializerProvider() {
        // Arity 0, so invoke takes no arguments.
        super(0);
    }

    @Override
    public final Object invoke() {
        return TransactionStateSerializer.INSTANCE;
    }
}
