package app.di;

import tb.l1;
import tb.z0;

/**
 * Request body asking for the account type. Both fields are required and never null.
 */
@pb.i_2
public final class GetAccountTypeRequestModel {
    public static final Companion Companion = new Companion();
    public final String authToken;
    public final String metiId;

    public static final class GetAccountTypeRequestModelSerializer implements tb.b0_2 {
        public static final GetAccountTypeRequestModelSerializer INSTANCE;
        public static final z0 descriptor;

        static {
            GetAccountTypeRequestModelSerializer serializer = new GetAccountTypeRequestModelSerializer();
            INSTANCE = serializer;
            // The serial name is this string, not the Java class name, so moving the class does
            // not change it. Element index 0 is "meti_id" and index 1 is "auth_token". The index
            // numbers in decode and encode depend on this order.
            z0 pluginDescriptor = new z0("jp.go.lorvevan.app.GetAccountTypeRequestModel", serializer, 2);
            pluginDescriptor.l("meti_id", false);
            pluginDescriptor.l("auth_token", false);
            descriptor = pluginDescriptor;
        }

        @Override
        public rb.e_2 a() {
            return descriptor;
        }

        @Override
        public pb.b_2<?>[] b() {
            l1 stringSerializer = l1.a;
            // Element serializers listed in index order. Both are plain strings, so neither field
            // accepts null.
            return new pb.b_2[]{stringSerializer, stringSerializer};
        }

        @Override
        public void c() {
        }

        @Override
        public GetAccountTypeRequestModel d(sb.c_2 decoder) {
            wa.i_2.f(decoder, "decoder");
            z0 serialDescriptor = descriptor;
            sb.a_2 composite = decoder.b_6(serialDescriptor);
            composite.A();
            String authToken = null;
            boolean reading = true;
            String metiId = null;
            // Bit 1 records meti_id and bit 2 records auth_token. The constructor checks that both
            // bits are set.
            int seenFields = 0;
            while (reading) {
                int index = composite.b0(serialDescriptor);
                // An index of -1 ends the object. Any index other than 0 or 1 is rejected, not
                // skipped.
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    metiId = composite.J(serialDescriptor, 0);
                    seenFields |= 1;
                } else {
                    if (index != 1) {
                        throw new pb.n_2(index);
                    }
                    authToken = composite.J(serialDescriptor, 1);
                    seenFields |= 2;
                }
            }
            composite.c(serialDescriptor);
            return new GetAccountTypeRequestModel(seenFields, metiId, authToken);
        }

        @Override
        public void e(sb.d encoder, Object value) {
            GetAccountTypeRequestModel model = (GetAccountTypeRequestModel) value;
            wa.i_2.f(encoder, "encoder");
            wa.i_2.f(model, "value");
            z0 serialDescriptor = descriptor;
            sb.b_2 composite = encoder.b(serialDescriptor);
            // Written in element order, meti_id first, whatever order the Java fields are declared
            // in.
            composite.Y(serialDescriptor, 0, model.metiId);
            composite.Y(serialDescriptor, 1, model.authToken);
            composite.c(serialDescriptor);
        }
    }

    public static final class Companion {
        public final pb.b_2<GetAccountTypeRequestModel> serializer() {
            return GetAccountTypeRequestModelSerializer.INSTANCE;
        }
    }

    public GetAccountTypeRequestModel(int seenFields, String metiId, String authToken) {
        // A mask of 3 means both keys were read. For example, a body with only meti_id gives
        // seenFields 1, and 1 & 3 = 1, so construction fails. The throw null makes sure this
        // constructor never returns with a field missing.
        if (3 != (seenFields & 3)) {
            a.a_2.K(seenFields, 3, GetAccountTypeRequestModelSerializer.descriptor);
            throw null;
        }
        this.metiId = metiId;
        this.authToken = authToken;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetAccountTypeRequestModel)) {
            return false;
        }
        GetAccountTypeRequestModel other = (GetAccountTypeRequestModel) obj;
        return wa.i_2.a(this.metiId, other.metiId) && wa.i_2.a(this.authToken, other.authToken);
    }

    public int hashCode() {
        // Both fields are dereferenced directly. This holds because both constructors demand
        // non-null values.
        return this.authToken.hashCode() + (this.metiId.hashCode() * 31);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("GetAccountTypeRequestModel(metiId=");
        builder.append(this.metiId);
        builder.append(", authToken=");
        return unnamed.MessageFormatter.appendAndBuild(builder, this.authToken, ')');
    }

    /**
     * Used by code that builds a request. Null arguments are rejected before anything is stored.
     */
    public GetAccountTypeRequestModel(String metiId, String authToken) {
        wa.i_2.f(metiId, "metiId");
        wa.i_2.f(authToken, "authToken");
        this.metiId = metiId;
        this.authToken = authToken;
    }
}
