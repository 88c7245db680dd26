package app.di;

import tb.l1;
import tb.z0;
import unnamed.MessageFormatter;

/**
 * Response body with one key, meti_id, which must be present though its value may be null.
 * Instances come only from decoding, since no other constructor exists.
 */
@pb.i_2
public final /* data */ class RegistrationResponseModel {
    public static final RegistrationResponseModelCompanion Companion = new RegistrationResponseModelCompanion();
    public final String metiId;

    @Override
    public String toString() {
        return MessageFormatter.appendAndBuild(new StringBuilder("RegistrationResponseModel(metiId="), this.metiId, ')');
    }

    // Used by the serializer; seen is the bitmask of decoded fields.
    public RegistrationResponseModel(int seen, String str) {
        // Bit 1 marks meti_id as decoded; when it is missing, construction never completes.
        if (1 != (seen & 1)) {
            a.a_2.K(seen, 1, RegistrationResponseModelSerializer.descriptor);
            throw null;
        }
        this.metiId = str;
    }

    public static final class RegistrationResponseModelCompanion {
        public final pb.b_2<RegistrationResponseModel> serializer() {
            return RegistrationResponseModelSerializer.INSTANCE;
        }
    }

    public static final class RegistrationResponseModelSerializer implements tb.b0_2 {
        public static final RegistrationResponseModelSerializer INSTANCE;
        public static final z0 descriptor;

        static {
            RegistrationResponseModelSerializer registrationResponseModelSerializer = new RegistrationResponseModelSerializer();
            INSTANCE = registrationResponseModelSerializer;
            z0 descriptorBuilder = new z0("jp.go.lorvevan.app.RegistrationResponseModel", registrationResponseModelSerializer, 1);
            descriptorBuilder.l("meti_id", false);
            descriptor = descriptorBuilder;
        }

        @Override
        public rb.e_2 a() {
            return descriptor;
        }

        @Override
        public pb.b_2<?>[] b() {
            return new pb.b_2[]{qb.a_2.b(l1.a)};
        }

        @Override
        public void c() {
        }

        @Override
        public Object d(sb.c_2 decoder) {
            wa.i_2.f(decoder, "decoder");
            z0 descriptor2 = descriptor;
            sb.a_2 input = decoder.b_6(descriptor2);
            input.A();
            boolean reading = true;
            Object obj = null;
            int seen = 0;
            // -1 ends the object, a repeated meti_id replaces the earlier value, and any other
            // index throws.
            while (reading) {
                int index = input.b0(descriptor2);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    obj = input.t(descriptor2, 0, l1.a, obj);
                    seen |= 1;
                } else {
                    throw new pb.n_2(index);
                }
            }
            input.c(descriptor2);
            return new RegistrationResponseModel(seen, (String) obj);
        }

        @Override
        public void e(sb.d encoder, Object obj) {
            RegistrationResponseModel value = (RegistrationResponseModel) obj;
            wa.i_2.f(encoder, "encoder");
            wa.i_2.f(value, "value");
            z0 descriptor2 = descriptor;
            sb.b_2 output = encoder.b(descriptor2);
            RegistrationResponseModelCompanion registrationResponseModelCompanion = RegistrationResponseModel.Companion;
            // Written even when null, because decoding requires the key.
            output.G(descriptor2, 0, l1.a, value.metiId);
            output.c(descriptor2);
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
        return wa.i_2.a(this.metiId, ((RegistrationResponseModel) obj).metiId);
    }

    /**
     * A null ID hashes to 0.
     */
    @Override
    public int hashCode() {
        String str = this.metiId;
        if (str == null) {
            return 0;
        }
        return str.hashCode();
    }
}
