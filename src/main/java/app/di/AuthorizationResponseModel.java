package app.di;

import tb.l1;
import tb.z0;
import unnamed.MessageFormatter;

/**
 * Response body with one key, meti_id. The key must be present, but its value may be null, which
 * hashCode and hasMetiId both allow.
 */
@pb.i_2
public final /* data */ class AuthorizationResponseModel {
    public static final AuthorizationResponseModelCompanion Companion = new AuthorizationResponseModelCompanion();
    public final String metiId;

    // Used by the serializer; seen is the bitmask of decoded fields.
    public AuthorizationResponseModel(int seen, String str) {
        // Bit 1 marks meti_id as decoded. Without it construction never completes, even though an
        // explicit null value passes.
        if (1 != (seen & 1)) {
            a.a_2.K(seen, 1, AuthorizationResponseModelSerializer.descriptor);
            throw null;
        }
        this.metiId = str;
    }

    @Override
    public String toString() {
        return MessageFormatter.appendAndBuild(new StringBuilder("AuthorizationResponseModel(metiId="), this.metiId, ')');
    }

    public static final class AuthorizationResponseModelCompanion {
        public final pb.b_2<AuthorizationResponseModel> serializer() {
            return AuthorizationResponseModelSerializer.INSTANCE;
        }
    }

    /**
     * Null and the empty string both count as having no ID; any other string, including
     * whitespace, counts as present.
     */
    public final boolean hasMetiId() {
        CharSequence charSequence = this.metiId;
        return !(charSequence == null || charSequence.length() == 0);
    }

    public static final class AuthorizationResponseModelSerializer implements tb.b0_2 {
        public static final AuthorizationResponseModelSerializer INSTANCE;
        public static final z0 descriptor;

        static {
            AuthorizationResponseModelSerializer authorizationResponseModelSerializer = new AuthorizationResponseModelSerializer();
            INSTANCE = authorizationResponseModelSerializer;
            z0 descriptorBuilder = new z0("jp.go.lorvevan.app.AuthorizationResponseModel", authorizationResponseModelSerializer, 1);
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
            while (reading) {
                int index = input.b0(descriptor2);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    // The earlier value is handed back in, so a repeated key replaces it. Bit 1 is
                    // set whatever value was read, null included.
                    obj = input.t(descriptor2, 0, l1.a, obj);
                    seen |= 1;
                } else {
                    throw new pb.n_2(index);
                }
            }
            input.c(descriptor2);
            return new AuthorizationResponseModel(seen, (String) obj);
        }

        @Override
        public void e(sb.d encoder, Object obj) {
            AuthorizationResponseModel value = (AuthorizationResponseModel) obj;
            wa.i_2.f(encoder, "encoder");
            wa.i_2.f(value, "value");
            z0 descriptor2 = descriptor;
            sb.b_2 output = encoder.b(descriptor2);
            AuthorizationResponseModelCompanion authorizationResponseModelCompanion = AuthorizationResponseModel.Companion;
            // Always written, even when null, because decoding requires the key.
            output.G(descriptor2, 0, l1.a, value.metiId);
            output.c(descriptor2);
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
        return wa.i_2.a(this.metiId, ((AuthorizationResponseModel) obj).metiId);
    }

    /**
     * A null ID hashes to 0; otherwise the string's own hash is used.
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
