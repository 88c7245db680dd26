package jp.go.lorvevan.app.registration;

import androidx.activity.h_2;

import pb.i_2;
import pb.n_2;

import rb.e_2;

import sb.c_2;
import sb.d;

import tb.b0_2;
import tb.l1;
import tb.z0;

/**
 * Serialized in the order certificate, signature, personal_information. All three properties are
 * non-null when built through the public constructor.
 */
@i_2
public final class SignTransactionCompleteRequest {
    public static final Companion Companion = new Companion();
    public final String certificate;
    public final PersonalInformation personalInformation;
    public final String signature;

    // Used by the serializer; all three properties are required.
    public SignTransactionCompleteRequest(int seenFields, String certificate, String signature, PersonalInformation personalInformation) {
        // 7 is binary 111, one bit per property. For example, certificate and personal_information
        // without signature give 1 | 4 = 5, and 5 & 7 = 5, not 7, so construction is refused.
        // throw null means no object is built even if the call returns.
        if (7 != (seenFields & 7)) {
            a.a_2.K(seenFields, 7, SignTransactionCompleteRequestSerializer.descriptor);
            throw null;
        }
        this.certificate = certificate;
        this.signature = signature;
        this.personalInformation = personalInformation;
    }

    public static final class Companion {
        public final pb.b_2<SignTransactionCompleteRequest> serializer() {
            return SignTransactionCompleteRequestSerializer.INSTANCE;
        }
    }

    public SignTransactionCompleteRequest(String certificate, String signature, PersonalInformation personalInformation) {
        wa.i_2.f(certificate, "certificate");
        wa.i_2.f(signature, "signature");
        wa.i_2.f(personalInformation, "personalInformation");
        this.certificate = certificate;
        this.signature = signature;
        this.personalInformation = personalInformation;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same instance is equal at once. Otherwise, all three properties must be equal.
        if (this != obj) {
            if (!(obj instanceof SignTransactionCompleteRequest)) {
                return false;
            }
            SignTransactionCompleteRequest signTransactionCompleteRequest = (SignTransactionCompleteRequest) obj;
            if (!wa.i_2.a(this.certificate, signTransactionCompleteRequest.certificate) || !wa.i_2.a(this.signature, signTransactionCompleteRequest.signature) || !wa.i_2.a(this.personalInformation, signTransactionCompleteRequest.personalInformation)) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.personalInformation.hashCode() + h_2.b(this.signature, this.certificate.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        return "SignTransactionCompleteRequest(certificate=" + this.certificate + ", signature=" + this.signature + ", personalInformation=" + this.personalInformation + ")";
    }

    public static final class SignTransactionCompleteRequestSerializer implements b0_2 {
        public static final SignTransactionCompleteRequestSerializer INSTANCE;
        public static final z0 descriptor;

        @Override
        public final pb.b_2<?>[] b() {
            l1 stringSerializer = l1.a;
            // The order must match the descriptor indices: strings for 0 and 1, then the
            // PersonalInformation serializer for 2.
            return new pb.b_2[]{stringSerializer, stringSerializer, PersonalInformation.PersonalInformationSerializer.INSTANCE};
        }

        @Override
        public final Object d(c_2 decoder) {
            wa.i_2.f(decoder, "decoder");
            z0 descriptor2 = descriptor;
            sb.a_2 input = decoder.b_6(descriptor2);
            input.A();
            String signature = null;
            boolean reading = true;
            // Each bit of seenFields records one decoded property.
            int seenFields = 0;
            PersonalInformation personalInformation = null;
            String certificate = null;
            while (reading) {
                // -1 ends the object. Any index other than 0, 1 or 2 throws n_2 carrying that
                // index.
                int index = input.b0(descriptor2);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    certificate = input.J(descriptor2, 0);
                    seenFields |= 1;
                } else if (index == 1) {
                    signature = input.J(descriptor2, 1);
                    seenFields |= 2;
                } else if (index == 2) {
                    personalInformation = (PersonalInformation) input.d0(descriptor2, 2, PersonalInformation.PersonalInformationSerializer.INSTANCE, personalInformation);
                    seenFields |= 4;
                } else {
                    throw new n_2(index);
                }
            }
            input.c(descriptor2);
            // seenFields is passed on so that the constructor can refuse input missing any
            // property.
            return new SignTransactionCompleteRequest(seenFields, certificate, signature, personalInformation);
        }

        @Override
        public final e_2 a() {
            return descriptor;
        }

        @Override
        public final void e(d encoder, Object value) {
            SignTransactionCompleteRequest request = (SignTransactionCompleteRequest) value;
            wa.i_2.f(encoder, "encoder");
            wa.i_2.f(request, "value");
            z0 descriptor2 = descriptor;
            sb.b_2 output = encoder.b(descriptor2);
            // Written in index order 0, 1, 2 under the same descriptor that the decoder reads.
            output.Y(descriptor2, 0, request.certificate);
            output.Y(descriptor2, 1, request.signature);
            output.d(descriptor2, 2, PersonalInformation.PersonalInformationSerializer.INSTANCE, request.personalInformation);
            output.c(descriptor2);
        }

        @Override
        public final void c() {}

        static {
            SignTransactionCompleteRequestSerializer signTransactionCompleteRequestSerializer = new SignTransactionCompleteRequestSerializer();
            INSTANCE = signTransactionCompleteRequestSerializer;
            // 3 is the element count and must equal the number of l calls below.
            z0 generatedDescriptor = new z0("jp.go.lorvevan.app.registration.SignTransactionCompleteRequest", signTransactionCompleteRequestSerializer, 3);
            // The order of these calls fixes indices 0, 1 and 2.
            generatedDescriptor.l("certificate", false);
            generatedDescriptor.l("signature", false);
            // The serialized name is personal_information, not the field name personalInformation.
            generatedDescriptor.l("personal_information", false);
            descriptor = generatedDescriptor;
        }
    }
}
