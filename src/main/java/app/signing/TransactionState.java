package app.signing;

import core.LazyValue;

import helpers.LazyValues;

import serialization.SerializableType;
import serialization.ValueSerializer;

/**
 * Every wireValue equals its constant name. That is why the wire string and the Parcel's name()
 * currently agree. Changing a wireValue changes only the serializer format.
 */
@SerializableType(with = TransactionStateSerializer.class)
public enum TransactionState {
    CREATED("CREATED"),
    CONSUMED("CONSUMED"),
    SIGNED("SIGNED"),
    FAILED("FAILED"),
    EXPIRED("EXPIRED");

    public static final TransactionStateCompanion Companion;

    public static final LazyValue<ValueSerializer<Object>> serializerLazy;

    public final String wireValue;

    private TransactionState(String wireValue) {
        this.wireValue = wireValue;
    }

    public static final class TransactionStateCompanion {
        public final ValueSerializer<TransactionState> serializer() {
            return (ValueSerializer<TransactionState>) (ValueSerializer) TransactionState.serializerLazy.getValue();
        }
    }

    static {
        Companion = new TransactionState.TransactionStateCompanion();
        // Serializer is created on the first Companion.serializer() call.
        serializerLazy = LazyValues.create(2, TransactionStateSerializerProvider.INSTANCE);
    }
}
