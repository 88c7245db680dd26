/*
 * Carries four optional strings used for registration: meti_id, auth_token, and the new and old
 * firebase ids. It converts them through kotlinx.serialization. Every element is optional with
 * null as its default. The no-argument constructor builds an all-null model. The mask constructor
 * substitutes null for any element the input lacked. serialize leaves out null elements unless the
 * encoder asks for defaults. equals and hashCode accept null in every field, and the companion
 * returns the singleton serializer.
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
public final /* data */ class RegistrationRequestModel {
    public static final RegistrationRequestModelCompanion Companion = new RegistrationRequestModelCompanion();
    public final String metiId;
    public final String authToken;
    public final String firebaseIdNew;
    public final String firebaseIdOld;

    /**
     * All four fields are null. Unless defaults are encoded, serialize then writes an empty
     * structure.
     */
    public RegistrationRequestModel() {
        this(null, null, null, null);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("RegistrationRequestModel(metiId=");
        sb.append(this.metiId);
        sb.append(", authToken=");
        sb.append(this.authToken);
        sb.append(", firebaseIdNew=");
        sb.append(this.firebaseIdNew);
        sb.append(", firebaseIdOld=");
        return sb.append(this.firebaseIdOld).append(')').toString();
    }

    // Used by the serializer; seen is the bitmask of decoded fields, missing ones become null.
    public RegistrationRequestModel(int seen, String str, String str2, String str3, String str4) {
        // The required mask is 0, meaning no element is required, so this check cannot fail.
        if ((seen & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0, RegistrationRequestModelSerializer.descriptor);
            throw null;
        }
        // Each bit chooses between the decoded value and null. For example, seen 5 (bits 1 and 4)
        // keeps metiId and firebaseIdNew and sets the other two to null.
        if ((seen & 1) == 0) {
            this.metiId = null;
        } else {
            this.metiId = str;
        }
        if ((seen & 2) == 0) {
            this.authToken = null;
        } else {
            this.authToken = str2;
        }
        if ((seen & 4) == 0) {
            this.firebaseIdNew = null;
        } else {
            this.firebaseIdNew = str3;
        }
        if ((seen & 8) == 0) {
            this.firebaseIdOld = null;
        } else {
            this.firebaseIdOld = str4;
        }
    }

    /**
     * No null checks are made; any field may be null.
     */
    public RegistrationRequestModel(String str, String str2, String str3, String str4) {
        this.metiId = str;
        this.authToken = str2;
        this.firebaseIdNew = str3;
        this.firebaseIdOld = str4;
    }

    public static final class RegistrationRequestModelCompanion {
        public final KSerializer<RegistrationRequestModel> serializer() {
            return RegistrationRequestModelSerializer.INSTANCE;
        }
    }

    public static final class RegistrationRequestModelSerializer implements GeneratedSerializer {
        public static final RegistrationRequestModelSerializer INSTANCE;
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            RegistrationRequestModelSerializer registrationRequestModelSerializer = new RegistrationRequestModelSerializer();
            INSTANCE = registrationRequestModelSerializer;
            PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("jp.go.lorvevan.app.RegistrationRequestModel", registrationRequestModelSerializer, 4);
            // true marks each element optional, so input may omit any of the four keys.
            descriptorBuilder.addElement("meti_id", true);
            descriptorBuilder.addElement("auth_token", true);
            descriptorBuilder.addElement("firebase_id_new", true);
            descriptorBuilder.addElement("firebase_id_old", true);
            descriptor = descriptorBuilder;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Four nullable string serializers, in the same index order as the elements.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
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
            // These locals are Object because the nullable decode returns Object; they are cast to
            // String when the model is built.
            Object obj = null;
            int seen = 0;
            Object obj2 = null;
            Object obj3 = null;
            Object obj4 = null;
            while (reading) {
                int index = input.decodeElementIndex(descriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    // The previous value is passed in, and a repeated key replaces it.
                    obj = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, obj);
                    seen |= 1;
                } else if (index == 1) {
                    obj2 = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, obj2);
                    seen |= 2;
                } else if (index == 2) {
                    obj3 = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, obj3);
                    seen |= 4;
                } else if (index == 3) {
                    obj4 = input.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, obj4);
                    seen |= 8;
                } else {
                    // Indexes above 3 abort decoding.
                    throw new UnknownFieldException(index);
                }
            }
            input.endStructure(descriptor);
            // Bits still clear in seen become null fields in the mask constructor.
            return new RegistrationRequestModel(seen, (String) obj, (String) obj2, (String) obj3, (String) obj4);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            RegistrationRequestModel value = (RegistrationRequestModel) obj;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            CompositeEncoder output = encoder.beginStructure(descriptor);
            RegistrationRequestModelCompanion registrationRequestModelCompanion = RegistrationRequestModel.Companion;
            // Null fields are written only when defaults have to be encoded.
            if (output.shouldEncodeElementDefault(descriptor, 0) || value.metiId != null) {
                output.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, value.metiId);
            }
            if (output.shouldEncodeElementDefault(descriptor, 1) || value.authToken != null) {
                output.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, value.authToken);
            }
            if (output.shouldEncodeElementDefault(descriptor, 2) || value.firebaseIdNew != null) {
                output.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, value.firebaseIdNew);
            }
            if (output.shouldEncodeElementDefault(descriptor, 3) || value.firebaseIdOld != null) {
                output.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, value.firebaseIdOld);
            }
            output.endStructure(descriptor);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegistrationRequestModel)) {
            return false;
        }
        // Compares the four fields in declaration order and returns false at the first mismatch.
        // Two nulls are equal.
        RegistrationRequestModel registrationRequestModel = (RegistrationRequestModel) obj;
        if (!Intrinsics.areEqual(this.metiId, registrationRequestModel.metiId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.authToken, registrationRequestModel.authToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.firebaseIdNew, registrationRequestModel.firebaseIdNew)) {
            return false;
        }
        return Intrinsics.areEqual(this.firebaseIdOld, registrationRequestModel.firebaseIdOld);
    }

    @Override
    public int hashCode() {
        String str = this.metiId;
        int i = 0;
        // A null field contributes 0, and the running total is multiplied by 31 before each next
        // field is added. For example, hashes 1, 2, 3 and 4 give ((1*31+2)*31+3)*31+4 = 31810.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.authToken;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.firebaseIdNew;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.firebaseIdOld;
        if (str4 != null) {
            i = str4.hashCode();
        }
        return hashCode3 + i;
    }
}
