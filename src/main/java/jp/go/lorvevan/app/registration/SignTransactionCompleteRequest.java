/*
 * Immutable value of three required parts, two strings and a PersonalInformation, with value
 * equality and a kotlinx.serialization serializer. The nested serializer writes the elements in
 * index order 0, 1, 2, but reads them in any order. While reading, it records each element in a
 * bit mask that the bit-mask constructor checks, so decoding fails unless all three were present.
 * Companion.serializer returns the single serializer instance, whose descriptor is built in that
 * serializer's static block.
 */
package jp.go.lorvevan.app.registration;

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
public final class SignTransactionCompleteRequest {
    public static final Companion Companion = new Companion();
    public final String certificate;
    public final PersonalInformation personalInformation;
    public final String signature;

    // Used by the serializer; all three properties are required.
    public SignTransactionCompleteRequest(int seenFields, String certificate, String signature, PersonalInformation personalInformation) {
        // Bits 0, 1 and 2 stand for certificate, signature and personal_information. Example:
        // seenFields 5 (binary 101) gives 5 & 7 = 5, not 7, so the missing-field exception is
        // thrown and the object is never built.
        if (7 != (seenFields & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 7, SignTransactionCompleteRequestSerializer.descriptor);
            throw null;
        }
        this.certificate = certificate;
        this.signature = signature;
        this.personalInformation = personalInformation;
    }

    public static final class Companion {
        public final KSerializer<SignTransactionCompleteRequest> serializer() {
            return SignTransactionCompleteRequestSerializer.INSTANCE;
        }
    }

    /**
     * Each argument is checked before any field is set, so a null argument throws
     * NullPointerException and no half-filled object results.
     */
    public SignTransactionCompleteRequest(String certificate, String signature, PersonalInformation personalInformation) {
        Intrinsics.checkNotNullParameter(certificate, "certificate");
        Intrinsics.checkNotNullParameter(signature, "signature");
        Intrinsics.checkNotNullParameter(personalInformation, "personalInformation");
        this.certificate = certificate;
        this.signature = signature;
        this.personalInformation = personalInformation;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference returns true at once. Otherwise the other object must be of this
        // type, with all three fields equal.
        if (this != obj) {
            if (!(obj instanceof SignTransactionCompleteRequest)) {
                return false;
            }
            SignTransactionCompleteRequest signTransactionCompleteRequest = (SignTransactionCompleteRequest) obj;
            if (!Intrinsics.areEqual(this.certificate, signTransactionCompleteRequest.certificate) || !Intrinsics.areEqual(this.signature, signTransactionCompleteRequest.signature) || !Intrinsics.areEqual(this.personalInformation, signTransactionCompleteRequest.personalInformation)) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes (certificate.hashCode() * 31 + signature.hashCode()) * 31 +
        // personalInformation.hashCode(). Example: hashes 1, 2 and 3 give (31 + 2) * 31 + 3 =
        // 1026. Every field compared in equals feeds in, so equal objects hash alike.
        return this.personalInformation.hashCode() + (this.signature.hashCode() + this.certificate.hashCode() * 31) * 31;
    }

    @Override
    public final String toString() {
        // Prints all three values in full, so the string carries the certificate, signature and
        // personal information wherever it is used.
        return "SignTransactionCompleteRequest(certificate=" + this.certificate + ", signature=" + this.signature + ", personalInformation=" + this.personalInformation + ")";
    }

    public static final class SignTransactionCompleteRequestSerializer implements GeneratedSerializer<SignTransactionCompleteRequest> {
        public static final SignTransactionCompleteRequestSerializer INSTANCE;
        public static final PluginGeneratedSerialDescriptor descriptor;

        @Override
        public final KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // The order must follow the element indices: two string serializers for 0 and 1, then
            // PersonalInformation's serializer for 2.
            return new KSerializer[]{stringSerializer, stringSerializer, PersonalInformation.Companion.serializer()};
        }

        @Override
        public final SignTransactionCompleteRequest deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            CompositeDecoder input = decoder.beginStructure(descriptor);
            // The result is discarded, so decoding always runs through the index loop below.
            input.decodeSequentially();
            String signature = null;
            boolean reading = true;
            // Each bit of seenFields records one decoded property.
            int seenFields = 0;
            PersonalInformation personalInformation = null;
            String certificate = null;
            while (reading) {
                // -1 ends the object. Any index other than 0, 1 or 2 throws UnknownFieldException
                // carrying that index.
                int index = input.decodeElementIndex(descriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    // A repeated key overwrites the earlier value. The bit is already set, so the
                    // mask does not change.
                    certificate = input.decodeStringElement(descriptor, 0);
                    seenFields |= 1;
                } else if (index == 1) {
                    signature = input.decodeStringElement(descriptor, 1);
                    seenFields |= 2;
                } else if (index == 2) {
                    // The value decoded so far is passed in as the previous value, so a repeated
                    // key is decoded with the earlier result available.
                    personalInformation = input.decodeSerializableElement(descriptor, 2, PersonalInformation.Companion.serializer(), personalInformation);
                    seenFields |= 4;
                } else {
                    throw new UnknownFieldException(index);
                }
            }
            input.endStructure(descriptor);
            // Any element that was not read is still null here, and the bit-mask constructor
            // rejects it.
            return new SignTransactionCompleteRequest(seenFields, certificate, signature, personalInformation);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final void serialize(Encoder encoder, SignTransactionCompleteRequest value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Writes every element unconditionally, in index order 0, 1, 2, matching the
            // descriptor and childSerializers.
            output.encodeStringElement(descriptor, 0, value.certificate);
            output.encodeStringElement(descriptor, 1, value.signature);
            output.encodeSerializableElement(descriptor, 2, PersonalInformation.Companion.serializer(), value.personalInformation);
            output.endStructure(descriptor);
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            // The class has no type parameters, so the default implementation applies.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        static {
            // INSTANCE is set first because the descriptor below is constructed with this
            // serializer.
            SignTransactionCompleteRequestSerializer signTransactionCompleteRequestSerializer = new SignTransactionCompleteRequestSerializer();
            INSTANCE = signTransactionCompleteRequestSerializer;
            // 3 is the element count and must equal the number of addElement calls below.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("jp.go.lorvevan.app.registration.SignTransactionCompleteRequest", signTransactionCompleteRequestSerializer, 3);
            generatedDescriptor.addElement("certificate", false);
            generatedDescriptor.addElement("signature", false);
            // The serialized key is personal_information even though the property is
            // personalInformation. The false argument marks each element as required.
            generatedDescriptor.addElement("personal_information", false);
            descriptor = generatedDescriptor;
        }
    }
}
