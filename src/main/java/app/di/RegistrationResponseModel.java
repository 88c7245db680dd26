/*
 * Wraps the meti_id returned by registration and maps it through kotlinx.serialization. The key is
 * required, but its value may be null. deserialize sets a presence bit whenever the key appears,
 * and the mask constructor throws if that bit is missing. serialize writes the value, null
 * included. The companion returns the singleton serializer, whose static descriptor both
 * directions share.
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
public final /* data */ class RegistrationResponseModel {
    public static final RegistrationResponseModelCompanion Companion = new RegistrationResponseModelCompanion();
    public final String metiId;

    @Override
    public String toString() {
        return new StringBuilder("RegistrationResponseModel(metiId=").append(this.metiId).append(')').toString();
    }

    // Used by the serializer; seen is the bitmask of decoded fields.
    public RegistrationResponseModel(int seen, String str) {
        // Bit 1 records that meti_id was read, even with a null value. If the key is absent, seen
        // is 0 and the constructor throws.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, RegistrationResponseModelSerializer.descriptor);
            // The helper throws, so this statement only ends the branch for the compiler.
            throw null;
        }
        // Can hold null, because the element is decoded as a nullable string.
        this.metiId = str;
    }

    public static final class RegistrationResponseModelCompanion {
        public final KSerializer<RegistrationResponseModel> serializer() {
            return RegistrationResponseModelSerializer.INSTANCE;
        }
    }

    public static final class RegistrationResponseModelSerializer implements GeneratedSerializer {
        public static final RegistrationResponseModelSerializer INSTANCE;
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            RegistrationResponseModelSerializer registrationResponseModelSerializer = new RegistrationResponseModelSerializer();
            INSTANCE = registrationResponseModelSerializer;
            PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("jp.go.lorvevan.app.RegistrationResponseModel", registrationResponseModelSerializer, 1);
            // Required but nullable: the key must be present, though its value may be null.
            descriptorBuilder.addElement("meti_id", false);
            descriptor = descriptorBuilder;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // The nullable wrapper matches the nullable decode and encode calls used for this
            // element.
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
                    // The prior value is passed in, so a duplicate key keeps the last one read.
                    obj = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, obj);
                    seen |= 1;
                } else {
                    // Any other index aborts decoding instead of being ignored.
                    throw new UnknownFieldException(index);
                }
            }
            input.endStructure(descriptor);
            // The Object-to-String cast keeps null as null.
            return new RegistrationResponseModel(seen, (String) obj);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            RegistrationResponseModel value = (RegistrationResponseModel) obj;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            CompositeEncoder output = encoder.beginStructure(descriptor);
            RegistrationResponseModelCompanion registrationResponseModelCompanion = RegistrationResponseModel.Companion;
            // Always emits the element, even when null, because it is required on input.
            output.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, value.metiId);
            output.endStructure(descriptor);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegistrationResponseModel)) {
            return false;
        }
        // Compares only metiId; null equals null.
        return Intrinsics.areEqual(this.metiId, ((RegistrationResponseModel) obj).metiId);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which keeps hashCode consistent with equals.
        String str = this.metiId;
        if (str == null) {
            return 0;
        }
        return str.hashCode();
    }
}
