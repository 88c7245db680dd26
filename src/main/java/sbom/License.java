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
 * Serializable pair of optional strings, name and url. Each defaults to the empty string.
 */
@i_2
public final class License {
    public static final LicenseCompanion Companion = new LicenseCompanion();

    public final String name;
    public final String url;

    public License() {
        name = "";
        url = "";
    }

    @Override
    public final String toString() {
        return MessageFormatter.e(new StringBuilder("License(name=").append(name).append(", url="), url, ')');
    }

    // Each bit of seen marks a property that was present in the decoded input.
    public License(int seen, String name2, String url2) {
        // Neither property is required, so masking with 0 leaves nothing to check and this branch
        // never runs.
        if ((seen & 0) != 0) {
            a_2.K(seen, 0, LicenseSerializer.descriptor);
            throw null;
        }
        if ((seen & 1) == 0) {
            this.name = "";
        } else {
            this.name = name2;
        }
        // Bit value 2 stands for url. For example, seen 2 keeps the decoded url and resets name to
        // the empty string.
        if ((seen & 2) == 0) {
            this.url = "";
        } else {
            this.url = url2;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof License)) {
            return false;
        }
        License license = (License) other;
        if (!Intrinsics.a(this.name, license.name)) {
            return false;
        }
        if (!Intrinsics.a(this.url, license.url)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields enter in the same order as in equals. A name of "a" with an empty url gives 97 *
        // 31 + 0 = 3007, and a null url adds 0.
        int result = this.name.hashCode() * 31;
        String str = this.url;
        return result + (str == null ? 0 : str.hashCode());
    }

    public static final class LicenseCompanion {
        public LicenseCompanion() {
        }

        public final pb.b_2<License> serializer() {
            return LicenseSerializer.INSTANCE;
        }
    }

    public static final class LicenseSerializer implements b0_2 {
        public static final LicenseSerializer INSTANCE;
        public static final z0 descriptor;

        static {
            LicenseSerializer licenseSerializer = new LicenseSerializer();
            INSTANCE = licenseSerializer;
            z0 z0Var = new z0("example.sample.bocchi.ui.opensource_license.License", licenseSerializer, 2);
            z0Var.l("name", true);
            z0Var.l("url", true);
            descriptor = z0Var;
        }

        public LicenseSerializer() {
        }

        @Override
        public final pb.b_2<?>[] b() {
            // The order follows the descriptor indices: name is plain and url is wrapped, matching
            // the J and t reads in d.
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
                // Index -1 ends the loop, and any index above 1 throws n_2. When the url key
                // repeats, its earlier value is passed back to t.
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
            return new License(bitMask, name, (String) url);
        }

        @Override
        public final void e(sb.d encoder, Object value) {
            License license = (License) value;
            Intrinsics.f(encoder, "encoder");
            Intrinsics.f(license, "value");
            z0 desc = descriptor;
            sb.b_2 output = encoder.b(desc);
            // Properties holding their default value are only written when the format asks for defaults.
            String name = license.name;
            if (output.z0(desc) || !Intrinsics.a(name, "")) {
                output.Y(desc, 0, name);
            }
            String url = license.url;
            // url is compared with the empty string, so a url of "" is left out unless defaults
            // are requested.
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
