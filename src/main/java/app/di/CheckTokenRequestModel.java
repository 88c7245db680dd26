package app.di;

import tb.l1;
import tb.z0;
import unnamed.MessageFormatter;

/**
 * Request body with two required keys, meti_id and auth_token. The decoded constructor rejects a
 * missing key, and hashCode expects both fields non-null.
 */
@pb.i_2
public final /* data */ class CheckTokenRequestModel {
    public static final CheckTokenRequestModelCompanion Companion = new CheckTokenRequestModelCompanion();
    public final String metiId;
    public final String authToken;

    // Used by the serializer; seen is the bitmask of decoded fields.
    public CheckTokenRequestModel(int seen, String str, String str2) {
        // Both bits must be set: 1 for meti_id and 2 for auth_token. With seen = 2, meti_id is
        // missing and this path never completes.
        if (3 != (seen & 3)) {
            a.a_2.K(seen, 3, CheckTokenRequestModelSerializer.descriptor);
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
        return MessageFormatter.appendAndBuild(sb, this.authToken, ')');
    }

    public CheckTokenRequestModel(String metiId, String authToken) {
        wa.i_2.f(metiId, "metiId");
        wa.i_2.f(authToken, "authToken");
        this.metiId = metiId;
        this.authToken = authToken;
    }

    public static final class CheckTokenRequestModelCompanion {
        public final pb.b_2<CheckTokenRequestModel> serializer() {
            return CheckTokenRequestModelSerializer.INSTANCE;
        }
    }

    public static final class CheckTokenRequestModelSerializer implements tb.b0_2 {
        public static final CheckTokenRequestModelSerializer INSTANCE;
        public static final z0 descriptor;

        static {
            CheckTokenRequestModelSerializer checkTokenRequestModelSerializer = new CheckTokenRequestModelSerializer();
            INSTANCE = checkTokenRequestModelSerializer;
            // The order of these two calls fixes indices 0 and 1, which decoding and encoding rely
            // on.
            z0 descriptorBuilder = new z0("jp.go.lorvevan.app.CheckTokenRequestModel", checkTokenRequestModelSerializer, 2);
            descriptorBuilder.l("meti_id", false);
            descriptorBuilder.l("auth_token", false);
            descriptor = descriptorBuilder;
        }

        @Override
        public rb.e_2 a() {
            return descriptor;
        }

        @Override
        public pb.b_2<?>[] b() {
            l1 stringSerializer = l1.a;
            return new pb.b_2[]{stringSerializer, stringSerializer};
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
            String str = null;
            String str2 = null;
            int seen = 0;
            // Key order is free. -1 ends the object, a repeated key overwrites, and an index above
            // 1 throws.
            while (reading) {
                int index = input.b0(descriptor2);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    str = input.J(descriptor2, 0);
                    seen |= 1;
                } else if (index == 1) {
                    str2 = input.J(descriptor2, 1);
                    seen |= 2;
                } else {
                    throw new pb.n_2(index);
                }
            }
            input.c(descriptor2);
            return new CheckTokenRequestModel(seen, str, str2);
        }

        @Override
        public void e(sb.d encoder, Object obj) {
            CheckTokenRequestModel value = (CheckTokenRequestModel) obj;
            wa.i_2.f(encoder, "encoder");
            wa.i_2.f(value, "value");
            z0 descriptor2 = descriptor;
            sb.b_2 output = encoder.b(descriptor2);
            output.Y(descriptor2, 0, value.metiId);
            output.Y(descriptor2, 1, value.authToken);
            output.c(descriptor2);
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
        if (!wa.i_2.a(this.metiId, checkTokenRequestModel.metiId)) {
            return false;
        }
        return wa.i_2.a(this.authToken, checkTokenRequestModel.authToken);
    }

    /**
     * Needs both fields non-null. Example: metiId "a" (97) and authToken "b" (98) give 97 * 31 +
     * 98 = 3105.
     */
    @Override
    public int hashCode() {
        return this.authToken.hashCode() + (this.metiId.hashCode() * 31);
    }
}
