package sbom;

import androidx.activity.h_2;

import java.util.List;

import a.a_2;

import la.EmptyList;

import pb.i_2;
import pb.n_2;

import tb.b0_2;
import tb.l1;
import tb.z0;

import wa.Intrinsics;

/**
 * Serializable description of one component: coordinates, an optional name, url and organization,
 * and lists of developers and licenses. All seven properties are optional.
 */
@i_2
public final class Pom {
    public static final PomCompanion Companion = new PomCompanion();
    /**
     * There are seven slots, one per descriptor index, but only the list properties at 5 and 6 get
     * an entry. The other slots stay null, and b() builds those serializers directly, so reads
     * from this array must use index 5 or 6.
     */
    public static final pb.b_2<Object>[] childSerializers;
    public final List<Developer> developers;
    public final String groupId;
    public final List<License> licenses;
    public final Organization organization;

    public final String artifactId;
    public final String url;
    public final String name;


    static {
        pb.b_2[] childSerializers2 = new pb.b_2[7];
        childSerializers2[5] = new tb.e_2(Developer.DeveloperSerializer.INSTANCE, 0);
        childSerializers2[6] = new tb.e_2(License.LicenseSerializer.INSTANCE, 0);
        childSerializers = childSerializers2;
    }

    public Pom() {
        // Both lists start as the shared EmptyList.o. The encoder compares against this same value
        // to decide whether to skip them.
        EmptyList emptyList;
        emptyList = EmptyList.o;
        this.developers = emptyList;
        this.groupId = "";
        this.artifactId = "";
        this.name = "";
        this.url = "";
        // organization defaults to null rather than an empty Organization, so the encoder skips it
        // only when it is null.
        this.organization = null;
        this.licenses = emptyList;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in equals order, multiplying by 31 between steps: groupId and
        // artifactId, then name, url, organization, developers and licenses. A null name, url or
        // organization adds 0.
        return this.licenses.hashCode() + ((this.developers.hashCode() + ((((((h_2.b(this.artifactId, this.groupId.hashCode() * 31, 31) + (this.name == null ? 0 : this.name.hashCode())) * 31)
                + (this.url == null ? 0 : this.url.hashCode())) * 31)
                + (this.organization != null ? this.organization.hashCode() : 0)) * 31)) * 31);
    }

    // Each bit of seen marks a property that was present in the decoded input.
    public Pom(int seen, String groupId2, String artifactId2, String name2, String url2, Organization organization2, List developers2, List licenses2) {
        // No property is required, so masking with 0 makes this branch unreachable.
        if ((seen & 0) != 0) {
            a_2.K(seen, 0, PomSerializer.descriptor);
            throw null;
        }
        if ((seen & 1) == 0) {
            this.groupId = "";
        } else {
            this.groupId = groupId2;
        }
        if ((seen & 2) == 0) {
            this.artifactId = "";
        } else {
            this.artifactId = artifactId2;
        }
        // Bit values 1, 2, 4, 8, 16, 32 and 64 follow descriptor indices 0 to 6. For example, seen
        // 96 (32 + 64) keeps only the two decoded lists and resets every string to empty and
        // organization to null.
        if ((seen & 4) == 0) {
            this.name = "";
        } else {
            this.name = name2;
        }
        if ((seen & 8) == 0) {
            this.url = "";
        } else {
            this.url = url2;
        }
        if ((seen & 16) == 0) {
            this.organization = null;
        } else {
            this.organization = organization2;
        }
        if ((seen & 32) == 0) {
            this.developers = EmptyList.o;
        } else {
            this.developers = developers2;
        }
        if ((seen & 64) == 0) {
            this.licenses = EmptyList.o;
        } else {
            this.licenses = licenses2;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Pom)) {
            return false;
        }
        Pom pom = (Pom) other;
        if (!Intrinsics.a(this.groupId, pom.groupId)) {
            return false;
        }
        if (!Intrinsics.a(this.artifactId, pom.artifactId)) {
            return false;
        }
        if (!Intrinsics.a(this.name, pom.name)) {
            return false;
        }
        if (!Intrinsics.a(this.url, pom.url)) {
            return false;
        }
        if (!Intrinsics.a(this.organization, pom.organization)) {
            return false;
        }
        if (!Intrinsics.a(this.developers, pom.developers)) {
            return false;
        }
        if (!Intrinsics.a(this.licenses, pom.licenses)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "Pom(groupId=" + this.groupId + ", artifactId=" + this.artifactId + ", name=" + this.name + ", url=" + this.url + ", organization=" + this.organization + ", developers=" + this.developers + ", licenses=" + this.licenses + ")";
    }

    public static final class PomCompanion {
        public PomCompanion() {
        }

        public final pb.b_2<Pom> serializer() {
            return PomSerializer.INSTANCE;
        }
    }

    public static final class PomSerializer implements b0_2 {
        public static final PomSerializer INSTANCE;
        public static final z0 descriptor;

        static {
            PomSerializer pomSerializer = new PomSerializer();
            INSTANCE = pomSerializer;
            z0 z0Var = new z0("example.sample.bocchi.ui.opensource_license.Pom", pomSerializer, 7);
            // The two coordinate keys are snake_case on the wire. Moving a key changes its index,
            // which d, e and the bit values all depend on.
            z0Var.l("group_id", true);
            z0Var.l("artifact_id", true);
            z0Var.l("name", true);
            z0Var.l("url", true);
            z0Var.l("organization", true);
            z0Var.l("developers", true);
            z0Var.l("licenses", true);
            descriptor = z0Var;
        }

        @Override
        public final pb.b_2<?>[] b() {
            pb.b_2[] childSerializers = Pom.childSerializers;
            // Entries must follow the descriptor index order: two plain strings, then name, url
            // and organization wrapped, then the two list serializers.
            return new pb.b_2[]{l1.a, l1.a, qb.a_2.b(l1.a), qb.a_2.b(l1.a), qb.a_2.b(Organization.OrganizationSerializer.INSTANCE), childSerializers[5], childSerializers[6]};
        }

        @Override
        public final Object d(sb.c_2 decoder) {
            Intrinsics.f(decoder, "decoder");
            z0 desc = descriptor;
            sb.a_2 compositeDecoder = decoder.b_6(desc);
            pb.b_2[] childSerializers = Pom.childSerializers;
            Object developers2 = null;
            Object organization2 = null;
            Object licenses2 = null;
            Object name2 = null;
            Object url2 = null;
            Object groupId3 = null;
            String artifactId3 = null;
            compositeDecoder.A();
            int i = 0;
            while (true) {
                // Each index sets its own bit. Index -1 ends the loop, and indices above 6 throw
                // n_2. For a repeated list key, d0 receives the earlier value.
                int index = compositeDecoder.b0(desc);
                if (index == -1) {
                    break;
                } else if (index == 0) {
                    groupId3 = compositeDecoder.J(desc, 0);
                    i |= 1;
                } else if (index == 1) {
                    artifactId3 = compositeDecoder.J(desc, 1);
                    i |= 2;
                } else if (index == 2) {
                    name2 = compositeDecoder.t(desc, 2, l1.a, name2);
                    i |= 4;
                } else if (index == 3) {
                    url2 = compositeDecoder.t(desc, 3, l1.a, url2);
                    i |= 8;
                } else if (index == 4) {
                    organization2 = compositeDecoder.t(desc, 4, Organization.OrganizationSerializer.INSTANCE, organization2);
                    i |= 16;
                } else if (index == 5) {
                    developers2 = compositeDecoder.d0(desc, 5, childSerializers[5], developers2);
                    i |= 32;
                } else if (index != 6) {
                    throw new n_2(index);
                } else {
                    licenses2 = compositeDecoder.d0(desc, 6, childSerializers[6], licenses2);
                    i |= 64;
                }
            }
            compositeDecoder.c(desc);
            // The casts hold because each slot is filled only by the serializer for its own index.
            // Slots that were never read stay null and are replaced by defaults through the mask.
            return new Pom(i, (String) groupId3, artifactId3, (String) name2, (String) url2, (Organization) organization2, (List) developers2, (List) licenses2);
        }

        @Override
        public final void e(sb.d encoder, Object value) {
            Pom pom = (Pom) value;
            Intrinsics.f(encoder, "encoder");
            Intrinsics.f(pom, "value");
            z0 desc = descriptor;
            sb.b_2 output = encoder.b(desc);
            // Properties holding their default value are only written when the format asks for defaults.
            String groupId = pom.groupId;
            if (output.z0(desc) || !Intrinsics.a(groupId, "")) {
                output.Y(desc, 0, groupId);
            }
            String artifactId = pom.artifactId;
            if (output.z0(desc) || !Intrinsics.a(artifactId, "")) {
                output.Y(desc, 1, artifactId);
            }
            String name = pom.name;
            if (output.z0(desc) || !Intrinsics.a(name, "")) {
                output.G(desc, 2, l1.a, name);
            }
            String url = pom.url;
            if (output.z0(desc) || !Intrinsics.a(url, "")) {
                output.G(desc, 3, l1.a, url);
            }
            Organization organization = pom.organization;
            // organization is written whenever it is not null, even when all its fields are empty.
            if (output.z0(desc) || organization != null) {
                output.G(desc, 4, Organization.OrganizationSerializer.INSTANCE, organization);
            }
            // Lists are skipped only when Intrinsics.a reports them equal to EmptyList.o.
            boolean encodeDefaults = output.z0(desc);
            EmptyList emptyList = EmptyList.o;
            List developers = pom.developers;
            boolean writeDevelopers = encodeDefaults || !Intrinsics.a(developers, emptyList);
            pb.b_2<Object>[] childSerializers = Pom.childSerializers;
            if (writeDevelopers) {
                output.d(desc, 5, childSerializers[5], developers);
            }
            List licenses = pom.licenses;
            if (output.z0(desc) || !Intrinsics.a(licenses, emptyList)) {
                output.d(desc, 6, childSerializers[6], licenses);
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
