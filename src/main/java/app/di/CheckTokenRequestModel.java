/*
 * Holds the meti_id and auth_token sent for a token check and converts them through
 * kotlinx.serialization. The companion returns the singleton serializer, whose static descriptor
 * names two required string elements. deserialize loops over the decoder's reported indexes,
 * storing each string and setting a presence bit. The mask constructor then throws unless both
 * bits are set. The public constructor rejects nulls. equals and hashCode combine both strings.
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
public final /* data */ class CheckTokenRequestModel {
    public static final CheckTokenRequestModelCompanion Companion = new CheckTokenRequestModelCompanion();
    public final String metiId;
    public final String authToken;

    // Used by the serializer; seen is the bitmask of decoded fields.
    public CheckTokenRequestModel(int seen, String str, String str2) {
        // 3 requires bit 1 (meti_id) and bit 2 (auth_token). If only auth_token arrived, seen is 2
        // and 2 & 3 = 2, so the missing meti_id is reported.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, CheckTokenRequestModelSerializer.descriptor);
            // Not reached, because the helper throws; it only closes the branch for the compiler.
            throw null;
        }
        this.metiId = str;
        this.authToken = str2;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CheckTokenRequestModel(metiId=");
        sb.append(this.metiId);
        sb.append(", authToken=");
        return sb.append(this.authToken).append(')').toString();
    }

    /**
     * Throws on a null argument through Intrinsics before any field is set.
     */
    public CheckTokenRequestModel(String metiId, String authToken) {
        Intrinsics.checkNotNullParameter(metiId, "metiId");
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        this.metiId = metiId;
        this.authToken = authToken;
    }

    public static final class CheckTokenRequestModelCompanion {
        public final KSerializer<CheckTokenRequestModel> serializer() {
            return CheckTokenRequestModelSerializer.INSTANCE;
        }
    }

    public static final class CheckTokenRequestModelSerializer implements GeneratedSerializer {
        public static final CheckTokenRequestModelSerializer INSTANCE;
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            CheckTokenRequestModelSerializer checkTokenRequestModelSerializer = new CheckTokenRequestModelSerializer();
            INSTANCE = checkTokenRequestModelSerializer;
            // Element count 2 must agree with the indexes 0 and 1 used by serialize and
            // deserialize.
            PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("jp.go.lorvevan.app.CheckTokenRequestModel", checkTokenRequestModelSerializer, 2);
            // Not optional: input that lacks this key makes the mask constructor throw.
            descriptorBuilder.addElement("meti_id", false);
            descriptorBuilder.addElement("auth_token", false);
            descriptor = descriptorBuilder;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // One serializer per element in index order; the same string serializer serves both.
            return new KSerializer[]{stringSerializer, stringSerializer};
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
            String str = null;
            String str2 = null;
            int seen = 0;
            // Keys may arrive in any order. The loop ends when the decoder reports -1, and a key
            // seen twice keeps its last value.
            while (reading) {
                int index = input.decodeElementIndex(descriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    str = input.decodeStringElement(descriptor, 0);
                    seen |= 1;
                } else if (index == 1) {
                    str2 = input.decodeStringElement(descriptor, 1);
                    seen |= 2;
                } else {
                    // Any index other than 0, 1 or -1 aborts decoding.
                    throw new UnknownFieldException(index);
                }
            }
            // Must close the structure before the model is built.
            input.endStructure(descriptor);
            return new CheckTokenRequestModel(seen, str, str2);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            CheckTokenRequestModel value = (CheckTokenRequestModel) obj;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Written in index order; both strings are always emitted.
            output.encodeStringElement(descriptor, 0, value.metiId);
            output.encodeStringElement(descriptor, 1, value.authToken);
            output.endStructure(descriptor);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CheckTokenRequestModel)) {
            return false;
        }
        CheckTokenRequestModel checkTokenRequestModel = (CheckTokenRequestModel) obj;
        // Returns false as soon as meti_id differs, so auth_token is compared only when ids match.
        if (!Intrinsics.areEqual(this.metiId, checkTokenRequestModel.metiId)) {
            return false;
        }
        return Intrinsics.areEqual(this.authToken, checkTokenRequestModel.authToken);
    }

    @Override
    public int hashCode() {
        // Computed as 31 * metiId hash + authToken hash. For example, hashes 1 and 4 give 35.
        // Instances that are equal under equals produce the same value.
        return this.authToken.hashCode() + (this.metiId.hashCode() * 31);
    }
}
