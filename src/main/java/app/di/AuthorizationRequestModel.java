/*
 * Holds a meti_id and auth_token pair as an immutable value and converts it to and from
 * kotlinx.serialization form. The companion returns the singleton serializer. That serializer's
 * static descriptor lists two required elements by serial name. serialize writes them in index
 * order. deserialize reads them in whatever order the decoder reports, builds a presence bitmask
 * and hands it to the mask constructor, which checks it before assigning fields. equals and
 * hashCode both use the two strings.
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
public final /* data */ class AuthorizationRequestModel {
    public static final AuthorizationRequestModelCompanion Companion = new AuthorizationRequestModelCompanion();
    public final String metiId;
    public final String authToken;

    // Used by the serializer; seen is the bitmask of decoded fields.
    public AuthorizationRequestModel(int seen, String str, String str2) {
        // Both bits must be set: 1 for meti_id and 2 for auth_token. If only meti_id was decoded,
        // seen is 1 and 1 & 3 is 1, not 3, so a missing-field exception is raised for the absent
        // element.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, AuthorizationRequestModelSerializer.descriptor);
            // The helper throws MissingFieldException, so this statement only ends the branch for
            // the compiler.
            throw null;
        }
        this.metiId = str;
        this.authToken = str2;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("AuthorizationRequestModel(metiId=");
        sb.append(this.metiId);
        sb.append(", authToken=");
        return sb.append(this.authToken).append(')').toString();
    }

    /**
     * Intrinsics throws on a null argument before either field is assigned.
     */
    public AuthorizationRequestModel(String metiId, String authToken) {
        Intrinsics.checkNotNullParameter(metiId, "metiId");
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        this.metiId = metiId;
        this.authToken = authToken;
    }

    public static final class AuthorizationRequestModelCompanion {
        public final KSerializer<AuthorizationRequestModel> serializer() {
            return AuthorizationRequestModelSerializer.INSTANCE;
        }
    }

    public static final class AuthorizationRequestModelSerializer implements GeneratedSerializer {
        public static final AuthorizationRequestModelSerializer INSTANCE;
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            AuthorizationRequestModelSerializer authorizationRequestModelSerializer = new AuthorizationRequestModelSerializer();
            INSTANCE = authorizationRequestModelSerializer;
            // The element count of 2 must match the indexes used in serialize and deserialize. The
            // second argument ties the descriptor back to this serializer.
            PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("jp.go.lorvevan.app.AuthorizationRequestModel", authorizationRequestModelSerializer, 2);
            // false marks the element as not optional, so input without it fails in the mask
            // constructor.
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
            // One string serializer per element, listed in index order.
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
            // Runs until decodeElementIndex returns -1, the end marker. Each index decodes its
            // string and sets its bit, so a repeated key overwrites the earlier value.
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
                    // Indexes above 1 are rejected rather than skipped.
                    throw new UnknownFieldException(index);
                }
            }
            // Closes the structure opened above; it must come before the object is built.
            input.endStructure(descriptor);
            return new AuthorizationRequestModel(seen, str, str2);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            AuthorizationRequestModel value = (AuthorizationRequestModel) obj;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Writes index 0, then index 1. Both elements are always written.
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
        if (!(obj instanceof AuthorizationRequestModel)) {
            return false;
        }
        AuthorizationRequestModel authorizationRequestModel = (AuthorizationRequestModel) obj;
        // Stops at the first field that differs. Intrinsics.areEqual treats two nulls as equal.
        if (!Intrinsics.areEqual(this.metiId, authorizationRequestModel.metiId)) {
            return false;
        }
        return Intrinsics.areEqual(this.authToken, authorizationRequestModel.authToken);
    }

    @Override
    public int hashCode() {
        // Computed as 31 * metiId hash + authToken hash, so instances that are equal hash alike.
        // For example, hashes 2 and 5 give 31*2+5 = 67.
        return this.authToken.hashCode() + (this.metiId.hashCode() * 31);
    }
}
