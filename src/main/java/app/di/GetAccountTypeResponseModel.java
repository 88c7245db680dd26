package app.di;

import tb.l1;
import tb.z0;

/**
 * Reply to the account type request. Both keys must be present, but either value may be null.
 */
@pb.i_2
public final class GetAccountTypeResponseModel {
    public static final Companion Companion = new Companion();
    public final String accountTypeAsString;
    public final String metiId;

    public static final class GetAccountTypeResponseModelSerializer implements tb.b0_2 {
        public static final GetAccountTypeResponseModelSerializer INSTANCE;
        public static final z0 descriptor;

        static {
            GetAccountTypeResponseModelSerializer serializer = new GetAccountTypeResponseModelSerializer();
            INSTANCE = serializer;
            z0 pluginDescriptor = new z0("jp.go.lorvevan.app.GetAccountTypeResponseModel", serializer, 2);
            pluginDescriptor.l("meti_id", false);
            // Index 0 is "meti_id" and index 1 is "account_type". Decode and encode depend on this
            // order.
            pluginDescriptor.l("account_type", false);
            descriptor = pluginDescriptor;
        }

        @Override
        public rb.e_2 a() {
            return descriptor;
        }

        @Override
        public pb.b_2<?>[] b() {
            l1 stringSerializer = l1.a;
            return new pb.b_2[]{qb.a_2.b(stringSerializer), qb.a_2.b(stringSerializer)};
        }

        @Override
        public void c() {
        }

        @Override
        public GetAccountTypeResponseModel d(sb.c_2 decoder) {
            wa.i_2.f(decoder, "decoder");
            z0 serialDescriptor = descriptor;
            sb.a_2 composite = decoder.b_6(serialDescriptor);
            composite.A();
            int accountTypeIndex = 1;
            Object metiIdValue = null;
            boolean reading = true;
            Object accountTypeValue = null;
            // Bit 1 marks meti_id and bit 2 marks account_type. A key present with a null value
            // still sets its bit.
            int seenFields = 0;
            while (reading) {
                int index = composite.b0(serialDescriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    metiIdValue = composite.t(serialDescriptor, 0, l1.a, metiIdValue);
                    seenFields |= 1;
                } else {
                    if (index != 1) {
                        throw new pb.n_2(index);
                    }
                    accountTypeValue = composite.t(serialDescriptor, accountTypeIndex, l1.a, accountTypeValue);
                    seenFields |= 2;
                }
            }
            composite.c(serialDescriptor);
            return new GetAccountTypeResponseModel(seenFields, (String) metiIdValue, (String) accountTypeValue);
        }

        @Override
        public void e(sb.d encoder, Object value) {
            GetAccountTypeResponseModel model = (GetAccountTypeResponseModel) value;
            wa.i_2.f(encoder, "encoder");
            wa.i_2.f(model, "value");
            z0 serialDescriptor = descriptor;
            sb.b_2 composite = encoder.b(serialDescriptor);
            Companion companion = GetAccountTypeResponseModel.Companion;
            l1 stringSerializer = l1.a;
            composite.G(serialDescriptor, 0, stringSerializer, model.metiId);
            composite.G(serialDescriptor, 1, stringSerializer, model.accountTypeAsString);
            composite.c(serialDescriptor);
        }
    }

    public static final class Companion {
        public final pb.b_2<GetAccountTypeResponseModel> serializer() {
            return GetAccountTypeResponseModelSerializer.INSTANCE;
        }
    }

    /**
     * Account kinds. Prime and Member require verification; Entry and Unknown do not. Mapping from
     * server codes is done by getAccountType.
     */
    public enum AccountType {
        Entry("1", false),
        Prime("2", true),
        Member("3", true),
        Unknown("", false);

        public final boolean requiresVerification;

        AccountType(String code, boolean requiresVerification) {
            this.requiresVerification = requiresVerification;
        }
    }

    public GetAccountTypeResponseModel(int seenFields, String metiId, String accountTypeAsString) {
        // Same rule as the request model: both keys must have been read (mask 3), even when their
        // values are null. Otherwise construction never completes.
        if (3 != (seenFields & 3)) {
            a.a_2.K(seenFields, 3, GetAccountTypeResponseModelSerializer.descriptor);
            throw null;
        }
        this.metiId = metiId;
        this.accountTypeAsString = accountTypeAsString;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetAccountTypeResponseModel)) {
            return false;
        }
        GetAccountTypeResponseModel other = (GetAccountTypeResponseModel) obj;
        return wa.i_2.a(this.metiId, other.metiId) && wa.i_2.a(this.accountTypeAsString, other.accountTypeAsString);
    }

    // Maps the server's account type code to the enum; unrecognised codes become Unknown.
    public final AccountType getAccountType() {
        // For example, "2" gives Prime, while "02" or "" give Unknown.
        String code = this.accountTypeAsString;
        return wa.i_2.a(code, "1") ? AccountType.Entry : wa.i_2.a(code, "2") ? AccountType.Prime : wa.i_2.a(code, "3") ? AccountType.Member : AccountType.Unknown;
    }

    public int hashCode() {
        String metiId = this.metiId;
        // Null-safe because decoded values may be null. For example, both null gives a hash of 0.
        int hash = (metiId == null ? 0 : metiId.hashCode()) * 31;
        String accountType = this.accountTypeAsString;
        return hash + (accountType != null ? accountType.hashCode() : 0);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("GetAccountTypeResponseModel(metiId=");
        builder.append(this.metiId);
        builder.append(", accountTypeAsString=");
        return unnamed.MessageFormatter.appendAndBuild(builder, this.accountTypeAsString, ')');
    }
}
