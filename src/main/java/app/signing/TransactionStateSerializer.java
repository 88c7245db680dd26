package app.signing;

import java.util.InvalidPropertiesFormatException;

import descriptors.Descriptor;
import descriptors.Descriptors;
import descriptors.PrimitiveKinds;

import encoding.ValueDecoder;
import encoding.ValueEncoder;

import internal.PrimitiveDescriptor;

import jvm.Checks;

import serialization.ValueSerializer;

/**
 * Maps a TransactionState to and from its wireValue. Matching is exact and case-sensitive, so
 * "signed" is rejected while "SIGNED" maps to SIGNED.
 */
public final class TransactionStateSerializer implements ValueSerializer {
    public static final TransactionStateSerializer INSTANCE;

    public static final PrimitiveDescriptor descriptor;

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        Checks.checkNotNullParameter(decoder, "decoder");
        String nameText = decoder.decodeString();
        Checks.checkNotNullParameter(nameText, "nameText");
        TransactionState[] serviceTransactionStateArr = TransactionState.values();
        int i = serviceTransactionStateArr.length;
        TransactionState found = null;
        for (int index = 0; index < i; index++) {
            if (Checks.areEqual(serviceTransactionStateArr[index].wireValue, nameText)) {
                found = serviceTransactionStateArr[index];
                break;
            }
        }
        if (found == null) {
            // sneakyThrow always throws, so this outer throw never runs. The checked
            // InvalidPropertiesFormatException reaches callers undeclared.
            throw sneakyThrow(new InvalidPropertiesFormatException("Invalid state value " + nameText + " received from server."));
        }
        return found;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object value) {
        TransactionState transactionState = (TransactionState) value;
        Checks.checkNotNullParameter(encoder, "encoder");
        Checks.checkNotNullParameter(transactionState, "value");
        encoder.encodeString(transactionState.wireValue);
    }

    @Override
    public final Descriptor getDescriptor() {
        return descriptor;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception is rethrown as is. A catch limited to
        // RuntimeException does not stop it.
        throw (T) thrown;
    }

    static {
        TransactionStateSerializer transactionStateSerializer = new TransactionStateSerializer();
        INSTANCE = transactionStateSerializer;
        descriptor = Descriptors.primitive("State", PrimitiveKinds.Text.INSTANCE);
    }
}
