/*
 * Models a request body carrying meti_id and auth_token, both required strings, together with its
 * kotlinx.serialization code. Callers build it with the two-argument constructor, which rejects
 * null. The nested Serializer decodes the two keys by index, tracks them in a bit mask and hands
 * the mask to the other constructor, which throws when either key is missing. Serialization always
 * writes both keys in descriptor order.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class UnregisterRequestModel {
    public static final Companion Companion = new Companion();
    public final String authToken;
    public final String metiId;

    /**
     * Bit 1 stands for meti_id and bit 2 for auth_token, and only seen = 3 passes. For example,
     * seen = 2 (auth_token only) gives 2 & 3 = 2, so the missing-field exception is raised.
     */
    public UnregisterRequestModel(int seen, String metiId, String authToken) {
        // both fields are required
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, Serializer.descriptor);
            // Not reached, because the call above throws.
            throw null;
        }
        this.metiId = metiId;
        this.authToken = authToken;
    }

    /**
     * Both arguments are checked for null before assignment, so an instance built here always
     * holds two strings.
     */
    public UnregisterRequestModel(String metiId, String authToken) {
        Intrinsics.checkNotNullParameter(metiId, "metiId");
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        this.metiId = metiId;
        this.authToken = authToken;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnregisterRequestModel)) {
            return false;
        }
        UnregisterRequestModel unregisterRequestModel = (UnregisterRequestModel) obj;
        // Both fields are compared with null-safe equality.
        return Intrinsics.areEqual(this.metiId, unregisterRequestModel.metiId) && Intrinsics.areEqual(this.authToken, unregisterRequestModel.authToken);
    }

    @Override
    public final int hashCode() {
        // Computes metiId.hashCode() * 31 + authToken.hashCode(), dereferencing both fields
        // directly. For example, hashes 2 and 5 give 2 * 31 + 5 = 67.
        return this.authToken.hashCode() + (this.metiId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("UnregisterRequestModel(metiId=");
        builder.append(this.metiId);
        builder.append(", authToken=");
        return builder.append(this.authToken).append(')').toString();
    }

    public static final class Serializer implements GeneratedSerializer {
        public static final Serializer INSTANCE;
        public static final PluginGeneratedSerialDescriptor descriptor;

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // Both children are the non-nullable string serializer, so JSON null is not accepted
            // for either key.
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{stringSerializer, stringSerializer};
        }

        static {
            Serializer serializer = new Serializer();
            INSTANCE = serializer;
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("jp.go.lorvevan.app.UnregisterRequestModel", serializer, 2);
            // Neither element is optional, which the mask check in the constructor enforces.
            generatedDescriptor.addElement("meti_id", false);
            generatedDescriptor.addElement("auth_token", false);
            descriptor = generatedDescriptor;
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            String authToken = null;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            PluginGeneratedSerialDescriptor serialDesc = descriptor;
            CompositeDecoder composite = decoder.beginStructure(serialDesc);
            composite.decodeSequentially();
            String metiId = null;
            boolean moreElements = true;
            int seen = 0;
            while (true) {
                if (moreElements) {
                    // An index of -1 ends the loop. Keys may come in either order, and any index
                    // other than 0 or 1 throws UnknownFieldException.
                    int index = composite.decodeElementIndex(serialDesc);
                    if (index != -1) {
                        if (index != 0) {
                            if (index != 1) {
                                throw new UnknownFieldException(index);
                            }
                            authToken = composite.decodeStringElement(serialDesc, 1);
                            seen |= 2;
                        } else {
                            metiId = composite.decodeStringElement(serialDesc, 0);
                            seen |= 1;
                        }
                    } else {
                        moreElements = false;
                    }
                } else {
                    composite.endStructure(serialDesc);
                    // The mask check happens in the constructor, after endStructure.
                    return new UnregisterRequestModel(seen, metiId, authToken);
                }
            }
        }

        @Override
        public final void serialize(Encoder encoder, Object obj) {
            UnregisterRequestModel value = (UnregisterRequestModel) obj;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            PluginGeneratedSerialDescriptor serialDesc = descriptor;
            CompositeEncoder composite = encoder.beginStructure(serialDesc);
            // Both keys are written on every call, meti_id first.
            composite.encodeStringElement(serialDesc, 0, value.metiId);
            composite.encodeStringElement(serialDesc, 1, value.authToken);
            composite.endStructure(serialDesc);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }
    }

    public static final class Companion {
        public final KSerializer<UnregisterRequestModel> serializer() {
            return Serializer.INSTANCE;
        }
    }
}
