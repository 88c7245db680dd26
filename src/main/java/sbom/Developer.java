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
 * Serializable value with one optional property, name. It defaults to the empty string both when
 * built with no arguments and when name is absent from decoded input.
 */
@i_2
public final class Developer {
    public static final DeveloperCompanion Companion = new DeveloperCompanion();

    public final String name;

    public Developer() {
        name = "";
    }

    @Override
    public final String toString() {
        return MessageFormatter.e(new StringBuilder("Developer(name="), name, ')');
    }

    // Each bit of seen marks a property that was present in the decoded input.
    public Developer(int seen, String name) {
        // No property is required here, so the required mask is 0 and this branch is never taken.
        if ((seen & 0) != 0) {
            a_2.K(seen, 0, DeveloperSerializer.descriptor);
            throw null;
        }
        // Bit 0 clear means name was absent. It falls back to the same empty string that the
        // encoder skips, so an encode and decode round trip keeps the value.
        if ((seen & 1) == 0) {
            this.name = "";
        } else {
            this.name = name;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Developer)) {
            return false;
        }
        Developer developer = (Developer) other;
        if (!Intrinsics.a(this.name, developer.name)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    public static final class DeveloperCompanion {
        public DeveloperCompanion() {
        }

        public final pb.b_2<Developer> serializer() {
            return DeveloperSerializer.INSTANCE;
        }
    }

    public static final class DeveloperSerializer implements b0_2 {
        public static final DeveloperSerializer INSTANCE;
        public static final z0 descriptor;

        static {
            DeveloperSerializer developerSerializer = new DeveloperSerializer();
            INSTANCE = developerSerializer;
            z0 z0Var = new z0("example.sample.bocchi.ui.opensource_license.Developer", developerSerializer, 1);
            // true marks the key as optional. Index 0 is the only position, and d and e both rely
            // on it.
            z0Var.l("name", true);
            descriptor = z0Var;
        }

        public DeveloperSerializer() {
        }

        @Override
        public final pb.b_2<?>[] b() {
            return new pb.b_2[]{l1.a};
        }

        @Override
        public final Object d(sb.c_2 decoder) {
            Intrinsics.f(decoder, "decoder");
            z0 desc = descriptor;
            sb.a_2 compositeDecoder = decoder.b_6(desc);
            compositeDecoder.A();
            String name = null;
            int bitMask = 0;
            while (true) {
                // Index -1 ends the structure, and any index other than 0 throws n_2 carrying that
                // index. A repeated name key overwrites the earlier value and sets the same bit.
                int index = compositeDecoder.b0(desc);
                if (index == -1) {
                    break;
                } else if (index != 0) {
                    throw new n_2(index);
                } else {
                    name = compositeDecoder.J(desc, 0);
                    bitMask |= 1;
                }
            }
            compositeDecoder.c(desc);
            return new Developer(bitMask, name);
        }

        @Override
        public final void e(sb.d encoder, Object value) {
            Developer developer = (Developer) value;
            Intrinsics.f(encoder, "encoder");
            Intrinsics.f(developer, "value");
            z0 desc = descriptor;
            sb.b_2 output = encoder.b(desc);
            // Properties holding their default value are only written when the format asks for defaults.
            String name = developer.name;
            if (output.z0(desc) || !Intrinsics.a(name, "")) {
                output.Y(desc, 0, name);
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
