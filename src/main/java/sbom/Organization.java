package sbom;

import a.a_2;

import pb.i_2;
import pb.n_2;

import tb.b0_2;
import tb.l1;
import tb.z0;

import unnamed.MessageFormatter;
import wa.Intrinsics;

/**
 * Same shape as License: name and url, both optional, with the empty string as their default. Pom
 * holds one of these as its organization.
 */
@i_2
public final class Organization {
    public static final OrganizationCompanion Companion = new OrganizationCompanion();

    public final String name;
    public final String url;

    public Organization() {
        name = "";
        url = "";
    }

    @Override
    public final String toString() {
        return MessageFormatter.e(new StringBuilder("Organization(name=").append(name).append(", url="), url, ')');
    }

    // Each bit of seen marks a property that was present in the decoded input.
    public Organization(int seen, String name2, String url2) {
        // No property is required, so the required mask is 0 and this check never fires.
        if ((seen & 0) != 0) {
            a_2.K(seen, 0, OrganizationSerializer.descriptor);
            throw null;
        }
        if ((seen & 1) == 0) {
            this.name = "";
        } else {
            this.name = name2;
        }
        // url comes from bit value 2. Seen 3 keeps both decoded strings, while seen 0 yields two
        // empty strings, the same as the no-argument constructor.
        if ((seen & 2) == 0) {
            this.url = "";
        } else {
            this.url = url2;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Organization)) {
            return false;
        }
        Organization organization = (Organization) other;
        if (!Intrinsics.a(this.name, organization.name)) {
            return false;
        }
        if (!Intrinsics.a(this.url, organization.url)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 31-based hash in equals order. For example, name "a" with url "" gives 97 * 31 + 0 =
        // 3007.
        int result = this.name.hashCode() * 31;
        String str = this.url;
        return result + (str == null ? 0 : str.hashCode());
    }

    public static final class OrganizationCompanion {
        public OrganizationCompanion() {
        }

        public final pb.b_2<Organization> serializer() {
            return OrganizationSerializer.INSTANCE;
        }
    }

    public static final class OrganizationSerializer implements b0_2 {
        public static final OrganizationSerializer INSTANCE;
        public static final z0 descriptor;

        static {
            OrganizationSerializer organizationSerializer = new OrganizationSerializer();
            INSTANCE = organizationSerializer;
            z0 z0Var = new z0("example.sample.bocchi.ui.opensource_license.Organization", organizationSerializer, 2);
            z0Var.l("name", true);
            z0Var.l("url", true);
            descriptor = z0Var;
        }

        public OrganizationSerializer() {
        }

        @Override
        public final pb.b_2<?>[] b() {
            // Serializers must stay in index order: a plain one for name at 0 and a wrapped one
            // for url at 1.
            return new pb.b_2[]{l1.a, qb.a_2.b(l1.a)};
        }

        @Override
        public final Object d(sb.c_2 decoder) {
            Intrinsics.f(decoder, "decoder");
            z0 desc = descriptor;
            sb.a_2 compositeDecoder = decoder.b_6(desc);
            compositeDecoder.A();
            Object url = null;
            String name = null;
            int bitMask = 0;
            while (true) {
                // Index -1 ends the loop, and an unknown index throws n_2. Each key sets its own
                // bit, so a repeated key only replaces the value.
                int index = compositeDecoder.b0(desc);
                if (index == -1) {
                    break;
                } else if (index == 0) {
                    name = compositeDecoder.J(desc, 0);
                    bitMask |= 1;
                } else if (index == 1) {
                    url = compositeDecoder.t(desc, 1, l1.a, url);
                    bitMask |= 2;
                } else {
                    throw new n_2(index);
                }
            }
            compositeDecoder.c(desc);
            return new Organization(bitMask, name, (String) url);
        }

        @Override
        public final void e(sb.d encoder, Object value) {
            Organization organization = (Organization) value;
            Intrinsics.f(encoder, "encoder");
            Intrinsics.f(organization, "value");
            z0 desc = descriptor;
            sb.b_2 output = encoder.b(desc);
            // Properties holding their default value are only written when the format asks for defaults.
            String name = organization.name;
            if (output.z0(desc) || !Intrinsics.a(name, "")) {
                output.Y(desc, 0, name);
            }
            String url = organization.url;
            // url goes through G with the plain string serializer, while name goes through Y. Both
            // are skipped when equal to "".
            if (output.z0(desc) || !Intrinsics.a(url, "")) {
                output.G(desc, 1, l1.a, url);
            }
            output.c(desc);
        }

        @Override
        public final rb.e_2 a() {
            return descriptor;
        }

        @Override
        public final void c() {
        }
    }
}
