/*
 * Holds the two strings sent to ask for an account type and converts them with
 * kotlinx.serialization. The nested serializer writes meti_id then auth_token and, when reading,
 * accepts the fields in any order while recording each one in a bit mask; the constructor that
 * takes this mask rejects input that lacks either field. Callers build instances with the
 * two-string constructor and reach the serializer through Companion.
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
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class GetAccountTypeRequestModel {
    public static final Companion Companion = new Companion();
    public final String authToken;
    public final String metiId;

    /**
     * Stateless serializer shared through INSTANCE; its static block builds the descriptor once,
     * when the class is loaded.
     */
    public static final class GetAccountTypeRequestModelSerializer implements GeneratedSerializer {
        public static final GetAccountTypeRequestModelSerializer INSTANCE;
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            GetAccountTypeRequestModelSerializer serializer = new GetAccountTypeRequestModelSerializer();
            INSTANCE = serializer;
            // The serial name and element order fix the wire form: element 0 is meti_id, element 1
            // is auth_token, and both are required.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("jp.go.lorvevan.app.GetAccountTypeRequestModel", serializer, 2);
            pluginDescriptor.addElement("meti_id", false);
            pluginDescriptor.addElement("auth_token", false);
            descriptor = pluginDescriptor;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // One serializer per element, in descriptor order; both values are non-null strings.
            return new KSerializer[]{stringSerializer, stringSerializer};
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public GetAccountTypeRequestModel deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            composite.decodeSequentially();
            String authToken = null;
            boolean reading = true;
            String metiId = null;
            // Bit 1 records meti_id and bit 2 auth_token, so reading both leaves 3.
            int seenFields = 0;
            while (reading) {
                int index = composite.decodeElementIndex(descriptor);
                // -1 signals that the decoder has no more elements.
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    metiId = composite.decodeStringElement(descriptor, 0);
                    seenFields |= 1;
                } else {
                    if (index != 1) {
                        throw new UnknownFieldException(index);
                    }
                    authToken = composite.decodeStringElement(descriptor, 1);
                    seenFields |= 2;
                }
            }
            composite.endStructure(descriptor);
            // Values go through the checking constructor; a field absent from the input is still
            // null here and is caught there.
            return new GetAccountTypeRequestModel(seenFields, metiId, authToken);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            GetAccountTypeRequestModel model = (GetAccountTypeRequestModel) value;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(model, "value");
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            // Written in descriptor order, meti_id before auth_token.
            composite.encodeStringElement(descriptor, 0, model.metiId);
            composite.encodeStringElement(descriptor, 1, model.authToken);
            composite.endStructure(descriptor);
        }
    }

    public static final class Companion {
        public final KSerializer<GetAccountTypeRequestModel> serializer() {
            return GetAccountTypeRequestModelSerializer.INSTANCE;
        }
    }

    public GetAccountTypeRequestModel(int seenFields, String metiId, String authToken) {
        // Both low bits must be set: if only meti_id was read the mask is 1, 1 & 3 = 1, and the
        // call throws a MissingFieldException that names auth_token.
        if (3 != (seenFields & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 3, GetAccountTypeRequestModelSerializer.descriptor);
            throw null;
        }
        this.metiId = metiId;
        this.authToken = authToken;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetAccountTypeRequestModel)) {
            return false;
        }
        GetAccountTypeRequestModel other = (GetAccountTypeRequestModel) obj;
        return Intrinsics.areEqual(this.metiId, other.metiId) && Intrinsics.areEqual(this.authToken, other.authToken);
    }

    public int hashCode() {
        // Consistent with equals: 31 times the meti_id hash plus the auth_token hash.
        return this.authToken.hashCode() + (this.metiId.hashCode() * 31);
    }

    public String toString() {
        // The output has the form GetAccountTypeRequestModel(metiId=…, authToken=…), with the
        // token text included as it is.
        StringBuilder builder = new StringBuilder("GetAccountTypeRequestModel(metiId=");
        builder.append(this.metiId);
        builder.append(", authToken=");
        return builder.append(this.authToken).append(')').toString();
    }

    /**
     * Constructor for callers; it rejects null arguments before storing them and needs no mask.
     */
    public GetAccountTypeRequestModel(String metiId, String authToken) {
        Intrinsics.checkNotNullParameter(metiId, "metiId");
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        this.metiId = metiId;
        this.authToken = authToken;
    }
}
