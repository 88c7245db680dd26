/*
 * Wraps one meti_id value from a response and maps it to and from kotlinx.serialization form. The
 * key must be present in input, but its value may be null; hasMetiId tells a usable id apart from
 * null or empty. deserialize records a presence bit while looping over the decoder's indexes and
 * passes it to the mask constructor, which throws if the bit is missing. The companion returns the
 * singleton serializer, whose static descriptor both paths share.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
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
public final /* data */ class AuthorizationResponseModel {
    public static final AuthorizationResponseModelCompanion Companion = new AuthorizationResponseModelCompanion();
    public final String metiId;

    // Used by the serializer; seen is the bitmask of decoded fields.
    public AuthorizationResponseModel(int seen, String str) {
        // Bit 1 means the key was read, even if its value was null. Input without the key leaves
        // seen at 0, and the constructor throws.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, AuthorizationResponseModelSerializer.descriptor);
            throw null;
        }
        // May be null, because the element is decoded as a nullable string.
        this.metiId = str;
    }

    @Override
    public String toString() {
        return new StringBuilder("AuthorizationResponseModel(metiId=").append(this.metiId).append(')').toString();
    }

    public static final class AuthorizationResponseModelCompanion {
        public final KSerializer<AuthorizationResponseModel> serializer() {
            return AuthorizationResponseModelSerializer.INSTANCE;
        }
    }

    /**
     * True only for a non-null, non-empty id. Both null and the empty string give false.
     */
    public final boolean hasMetiId() {
        CharSequence charSequence = this.metiId;
        return !(charSequence == null || charSequence.length() == 0);
    }

    public static final class AuthorizationResponseModelSerializer implements GeneratedSerializer {
        public static final AuthorizationResponseModelSerializer INSTANCE;
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            AuthorizationResponseModelSerializer authorizationResponseModelSerializer = new AuthorizationResponseModelSerializer();
            INSTANCE = authorizationResponseModelSerializer;
            PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("jp.go.lorvevan.app.AuthorizationResponseModel", authorizationResponseModelSerializer, 1);
            // Required (false) yet nullable: the key must appear, but a null value is accepted.
            descriptorBuilder.addElement("meti_id", false);
            descriptor = descriptorBuilder;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // The nullable wrapper lets the element carry null. It stays aligned with the nullable
            // decode and encode calls below.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public Object deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            CompositeDecoder input = decoder.beginStructure(descriptor);
            input.decodeSequentially();
            boolean reading = true;
            Object obj = null;
            int seen = 0;
            while (reading) {
                int index = input.decodeElementIndex(descriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    // The current value is passed in as the old value; a repeated key replaces it.
                    obj = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, obj);
                    seen |= 1;
                } else {
                    throw new UnknownFieldException(index);
                }
            }
            input.endStructure(descriptor);
            // Cast from Object to String; a decoded null stays null.
            return new AuthorizationResponseModel(seen, (String) obj);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            AuthorizationResponseModel value = (AuthorizationResponseModel) obj;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            CompositeEncoder output = encoder.beginStructure(descriptor);
            AuthorizationResponseModelCompanion authorizationResponseModelCompanion = AuthorizationResponseModel.Companion;
            // The element is always written, null included, because the descriptor marks it
            // required.
            output.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, value.metiId);
            output.endStructure(descriptor);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthorizationResponseModel)) {
            return false;
        }
        // Compares only metiId; two null ids count as equal.
        return Intrinsics.areEqual(this.metiId, ((AuthorizationResponseModel) obj).metiId);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which matches equals treating two nulls as equal.
        String str = this.metiId;
        if (str == null) {
            return 0;
        }
        return str.hashCode();
    }
}
