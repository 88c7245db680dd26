package sbom;

import java.util.List;

import a.a_2;

import pb.i_2;
import pb.n_2;

import tb.b0_2;
import tb.z0;

import wa.Intrinsics;

/**
 * Top-level holder of the component list. Unlike the other types, it has no default: pom_list must
 * be present in the input.
 */
@i_2
public final class SbomContainer {
    public static final SbomContainerCompanion Companion = new SbomContainerCompanion();
    /**
     * Single list serializer wrapped around PomSerializer. b(), d and e all read slot 0.
     */
    public static final pb.b_2<Object>[] childSerializers = {new tb.e_2(Pom.PomSerializer.INSTANCE, 0)};

    public final List<Pom> pomList;

    // pom_list is required, so bit 0 of seen must be set.
    public SbomContainer(int seen, List pomList2) {
        // For example, seen 0 (input without pom_list) takes this branch and never builds an
        // object, while seen 1 passes.
        if (1 != (seen & 1)) {
            a_2.K(seen, 1, SbomContainerSerializer.descriptor);
            throw null;
        }
        this.pomList = pomList2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SbomContainer)) {
            return false;
        }
        SbomContainer sbomContainer = (SbomContainer) other;
        if (!Intrinsics.a(this.pomList, sbomContainer.pomList)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.pomList.hashCode();
    }

    @Override
    public final String toString() {
        return "SbomContainer(pomList=" + this.pomList + ")";
    }

    public static final class SbomContainerCompanion {
        public SbomContainerCompanion() {
        }

        public final pb.b_2<SbomContainer> serializer() {
            return SbomContainerSerializer.INSTANCE;
        }
    }

    public static final class SbomContainerSerializer implements b0_2 {
        public static final SbomContainerSerializer INSTANCE;
        public static final z0 descriptor;

        static {
            SbomContainerSerializer sbomContainerSerializer = new SbomContainerSerializer();
            INSTANCE = sbomContainerSerializer;
            z0 z0Var = new z0("example.sample.bocchi.ui.opensource_license.SbomContainer", sbomContainerSerializer, 1);
            // false marks the key as required, which the check on bit 0 of seen relies on.
            z0Var.l("pom_list", false);
            descriptor = z0Var;
        }

        public SbomContainerSerializer() {
        }

        @Override
        public final pb.b_2<?>[] b() {
            return new pb.b_2[]{SbomContainer.childSerializers[0]};
        }

        @Override
        public final Object d(sb.c_2 decoder) {
            Intrinsics.f(decoder, "decoder");
            z0 desc = descriptor;
            sb.a_2 compositeDecoder = decoder.b_6(desc);
            pb.b_2[] childSerializers = SbomContainer.childSerializers;
            compositeDecoder.A();
            Object pomList = null;
            int bitMask = 0;
            while (true) {
                // Index -1 ends the loop, and any index other than 0 throws n_2.
                int index = compositeDecoder.b0(desc);
                if (index == -1) {
                    break;
                } else if (index != 0) {
                    throw new n_2(index);
                } else {
                    pomList = compositeDecoder.d0(desc, 0, childSerializers[0], pomList);
                    bitMask |= 1;
                }
            }
            compositeDecoder.c(desc);
            return new SbomContainer(bitMask, (List) pomList);
        }

        @Override
        public final void e(sb.d encoder, Object value) {
            SbomContainer sbomContainer = (SbomContainer) value;
            Intrinsics.f(encoder, "encoder");
            Intrinsics.f(sbomContainer, "value");
            z0 desc = descriptor;
            sb.b_2 output = encoder.b(desc);
            // The list is written unconditionally, since a required property has no default to
            // skip.
            output.d(desc, 0, SbomContainer.childSerializers[0], sbomContainer.pomList);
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
