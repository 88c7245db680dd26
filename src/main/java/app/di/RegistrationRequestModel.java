package app.di;

import tb.l1;
import tb.z0;
import unnamed.MessageFormatter;

/**
 * Request body whose four keys are all optional. A missing key decodes to null, and a null field
 * is left out when encoding unless defaults are encoded.
 */
@pb.i_2
public final /* data */ class RegistrationRequestModel {
    public static final RegistrationRequestModelCompanion Companion = new RegistrationRequestModelCompanion();
    public final String metiId;
    public final String authToken;
    public final String firebaseIdNew;
    public final String firebaseIdOld;

    /**
     * An instance with all four fields null.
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
        return MessageFormatter.appendAndBuild(sb, this.firebaseIdOld, ')');
    }

    // Used by the serializer; seen is the bitmask of decoded fields, missing ones become null.
    public RegistrationRequestModel(int seen, String str, String str2, String str3, String str4) {
        if ((seen & 0) != 0) {
            a.a_2.K(seen, 0, RegistrationRequestModelSerializer.descriptor);
            throw null;
        }
        // Example: a body with only meti_id and firebase_id_old gives seen = 1 | 8 = 9, so
        // authToken and firebaseIdNew are set to null below.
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
     * No argument is checked, so any mix of nulls is allowed.
     */
    public RegistrationRequestModel(String str, String str2, String str3, String str4) {
        this.metiId = str;
        this.authToken = str2;
        this.firebaseIdNew = str3;
        this.firebaseIdOld = str4;
    }

    public static final class RegistrationRequestModelCompanion {
        public final pb.b_2<RegistrationRequestModel> serializer() {
            return RegistrationRequestModelSerializer.INSTANCE;
        }
    }

    public static final class RegistrationRequestModelSerializer implements tb.b0_2 {
        public static final RegistrationRequestModelSerializer INSTANCE;
        public static final z0 descriptor;

        static {
            RegistrationRequestModelSerializer registrationRequestModelSerializer = new RegistrationRequestModelSerializer();
            INSTANCE = registrationRequestModelSerializer;
            // Every key is flagged optional, which matches the constructor above accepting any
            // combination of bits.
            z0 descriptorBuilder = new z0("jp.go.lorvevan.app.RegistrationRequestModel", registrationRequestModelSerializer, 4);
            descriptorBuilder.l("meti_id", true);
            descriptorBuilder.l("auth_token", true);
            descriptorBuilder.l("firebase_id_new", true);
            descriptorBuilder.l("firebase_id_old", true);
            descriptor = descriptorBuilder;
        }

        @Override
        public rb.e_2 a() {
            return descriptor;
        }

        @Override
        public pb.b_2<?>[] b() {
            l1 stringSerializer = l1.a;
            return new pb.b_2[]{qb.a_2.b(stringSerializer), qb.a_2.b(stringSerializer), qb.a_2.b(stringSerializer), qb.a_2.b(stringSerializer)};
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
            Object obj2 = null;
            Object obj3 = null;
            Object obj4 = null;
            // Keys may come in any order, each setting its own bit: 1, 2, 4 or 8. A repeated key
            // replaces the earlier value, -1 ends the object, and an index above 3 throws.
            while (reading) {
                int index = input.b0(descriptor2);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    obj = input.t(descriptor2, 0, l1.a, obj);
                    seen |= 1;
                } else if (index == 1) {
                    obj2 = input.t(descriptor2, 1, l1.a, obj2);
                    seen |= 2;
                } else if (index == 2) {
                    obj3 = input.t(descriptor2, 2, l1.a, obj3);
                    seen |= 4;
                } else if (index == 3) {
                    obj4 = input.t(descriptor2, 3, l1.a, obj4);
                    seen |= 8;
                } else {
                    throw new pb.n_2(index);
                }
            }
            input.c(descriptor2);
            return new RegistrationRequestModel(seen, (String) obj, (String) obj2, (String) obj3, (String) obj4);
        }

        @Override
        public void e(sb.d encoder, Object obj) {
            RegistrationRequestModel value = (RegistrationRequestModel) obj;
            wa.i_2.f(encoder, "encoder");
            wa.i_2.f(value, "value");
            z0 descriptor2 = descriptor;
            sb.b_2 output = encoder.b(descriptor2);
            RegistrationRequestModelCompanion registrationRequestModelCompanion = RegistrationRequestModel.Companion;
            // Null fields are written only when defaults have to be encoded.
            if (output.z0(descriptor2) || value.metiId != null) {
                output.G(descriptor2, 0, l1.a, value.metiId);
            }
            if (output.z0(descriptor2) || value.authToken != null) {
                output.G(descriptor2, 1, l1.a, value.authToken);
            }
            if (output.z0(descriptor2) || value.firebaseIdNew != null) {
                output.G(descriptor2, 2, l1.a, value.firebaseIdNew);
            }
            if (output.z0(descriptor2) || value.firebaseIdOld != null) {
                output.G(descriptor2, 3, l1.a, value.firebaseIdOld);
            }
            output.c(descriptor2);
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
        RegistrationRequestModel registrationRequestModel = (RegistrationRequestModel) obj;
        if (!wa.i_2.a(this.metiId, registrationRequestModel.metiId)) {
            return false;
        }
        if (!wa.i_2.a(this.authToken, registrationRequestModel.authToken)) {
            return false;
        }
        if (!wa.i_2.a(this.firebaseIdNew, registrationRequestModel.firebaseIdNew)) {
            return false;
        }
        return wa.i_2.a(this.firebaseIdOld, registrationRequestModel.firebaseIdOld);
    }

    /**
     * Null fields count as 0. Example: only metiId "a" gives 97 * 31^3 = 2889727, only
     * firebaseIdOld "a" gives 97, and all null gives 0.
     */
    @Override
    public int hashCode() {
        String str = this.metiId;
        int i = 0;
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
