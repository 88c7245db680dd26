/*
 * Lists the states a signing transaction can be in, each with the exact text used on the wire;
 * here that text equals the constant name. Its serializer is fetched lazily through
 * TransactionStateSerializerProvider in PUBLICATION mode and resolves to the shared
 * TransactionStateSerializer.
 */
package app.signing;

import kotlin.Lazy;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.KSerializer;

@Serializable(with = TransactionStateSerializer.class)
public enum TransactionState {
    CREATED("CREATED"),
    CONSUMED("CONSUMED"),
    SIGNED("SIGNED"),
    FAILED("FAILED"),
    EXPIRED("EXPIRED");

    public static final TransactionStateCompanion Companion;

    public static final Lazy<KSerializer<Object>> serializerLazy;

    /**
     * Compared exactly by TransactionStateSerializer.deserialize.
     */
    public final String wireValue;

    private TransactionState(String wireValue) {
        this.wireValue = wireValue;
    }

    public static final class TransactionStateCompanion {
        public final KSerializer<TransactionState> serializer() {
            return (KSerializer<TransactionState>) (KSerializer) TransactionState.serializerLazy.getValue();
        }
    }

    static {
        Companion = new TransactionState.TransactionStateCompanion();
        serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, TransactionStateSerializerProvider.INSTANCE);
    }
}
