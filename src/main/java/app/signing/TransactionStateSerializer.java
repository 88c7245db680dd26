/*
 * Converts TransactionState to and from a plain string. serialize writes a constant's wireValue.
 * deserialize scans every constant for an exact wireValue match and, when none matches, throws
 * InvalidPropertiesFormatException undeclared through sneakyThrow. One shared instance with a
 * primitive string descriptor is built in the static block.
 */
package app.signing;

import java.util.InvalidPropertiesFormatException;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.PrimitiveKind;

import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;

public final class TransactionStateSerializer implements KSerializer<Object> {
    public static final TransactionStateSerializer INSTANCE;

    public static final SerialDescriptor descriptor;

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        String nameText = decoder.decodeString();
        Intrinsics.checkNotNullParameter(nameText, "nameText");
        // For example, "SIGNED" returns SIGNED, while "signed" matches nothing because equals is
        // case-sensitive.
        TransactionState[] serviceTransactionStateArr = TransactionState.values();
        int i = serviceTransactionStateArr.length;
        TransactionState found = null;
        for (int index = 0; index < i; index++) {
            if (Intrinsics.areEqual(serviceTransactionStateArr[index].wireValue, nameText)) {
                found = serviceTransactionStateArr[index];
                break;
            }
        }
        if (found == null) {
            // sneakyThrow itself throws; the throw keyword only lets Java see that the branch
            // ends.
            throw sneakyThrow(new InvalidPropertiesFormatException("Invalid state value " + nameText + " received from server."));
        }
        return found;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        TransactionState transactionState = (TransactionState) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(transactionState, "value");
        // Every constant round-trips because deserialize looks up this same wireValue.
        encoder.encodeString(transactionState.wireValue);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and does nothing at runtime, so the caller sees the original
        // exception.
        throw (T) thrown;
    }

    static {
        TransactionStateSerializer transactionStateSerializer = new TransactionStateSerializer();
        INSTANCE = transactionStateSerializer;
        descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("State", PrimitiveKind.STRING.INSTANCE);
    }
}
