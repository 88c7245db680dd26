package app.signing;

import functions.Producer;

import jvm.LambdaBase;

/**
 * Producer behind TransactionState's lazy serializer. It always returns the single
 * TransactionStateSerializer instance.
 */
public final class TransactionStateSerializerProvider extends LambdaBase implements Producer {
    public static final TransactionStateSerializerProvider INSTANCE;
    static {
        TransactionStateSerializerProvider transactionStateSerializerProvider = new TransactionStateSerializerProvider();
        INSTANCE = transactionStateSerializerProvider;
    }

    public TransactionStateSerializerProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return TransactionStateSerializer.INSTANCE;
    }
}
