/*
 * Holds seven properties: group and artifact id strings, name and url strings, an optional
 * Organization, and lists of Developer and License entries. It converts them with
 * kotlinx.serialization. PomSerializer's descriptor fixes the wire keys and indices 0 to 6.
 * deserialize accepts keys in any order, sets bit 1 << index for each one it sees, and passes the
 * mask to the eight-argument constructor, which substitutes "", null or the empty list for absent
 * properties. Nested values go through the Organization, Developer and License serializers, and
 * the two list serializers come from the static childSerializers array on both paths.
 */
package sbom;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class Pom {
    public static final PomCompanion Companion = new PomCompanion();
    /**
     * There are seven slots, one per descriptor index, but only the list properties at 5 and 6 get
     * an entry. The other slots stay null, and childSerializers() builds those serializers directly,
     * so reads from this array must use index 5 or 6.
     */
    public static final KSerializer<Object>[] childSerializers;
    public final List<Developer> developers;
    public final String groupId;
    public final List<License> licenses;
    /**
     * null by default and whenever the organization key is absent or carries an explicit null.
     */
    public final Organization organization;

    public final String artifactId;
    /**
     * name and url are read through the nullable string serializer, so an explicit null in the
     * input leaves them null; groupId and artifactId come from decodeStringElement.
     */
    public final String url;
    public final String name;

    static {
        // Referencing the INSTANCE fields initializes the Developer and License serializers first,
        // so each list serializer wraps an element serializer that is ready.
        KSerializer[] childSerializers2 = new KSerializer[7];
        childSerializers2[5] = new ArrayListSerializer(Developer.DeveloperSerializer.INSTANCE);
        childSerializers2[6] = new ArrayListSerializer(License.LicenseSerializer.INSTANCE);
        childSerializers = childSerializers2;
    }

    public Pom() {
        // Both lists start as the shared empty list. The encoder compares against this same value to
        // decide whether to skip them.
        List emptyList = CollectionsKt.emptyList();
        this.developers = emptyList;
        this.groupId = "";
        this.artifactId = "";
        this.name = "";
        this.url = "";
        this.organization = null;
        this.licenses = emptyList;
    }

    @Override
    public final int hashCode() {
        // Folds the seven properties together with the multiplier 31 in descriptor order, counting
        // a null name, url or organization as 0; groupId, artifactId and the lists are hashed
        // directly.
        return this.licenses.hashCode() + ((this.developers.hashCode() + ((((((((this.groupId.hashCode() * 31) + this.artifactId.hashCode()) * 31 + (this.name == null ? 0 : this.name.hashCode())) * 31)
                + (this.url == null ? 0 : this.url.hashCode())) * 31)
                + (this.organization != null ? this.organization.hashCode() : 0)) * 31)) * 31);
    }

    // Each bit of seen marks a property that was present in the decoded input.
    public Pom(int seen, String groupId2, String artifactId2, String name2, String url2, Organization organization2, List developers2, List licenses2) {
        if ((seen & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0, PomSerializer.descriptor);
            throw null;
        }
        // Bit i stands for descriptor index i: 1 groupId, 2 artifactId, 4 name, 8 url, 16
        // organization, 32 developers, 64 licenses. Example: seen 33, which is 1 + 32, keeps
        // groupId and developers and defaults the other five.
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
        // An absent list becomes the empty list rather than null, which matches the no-argument
        // constructor and what serialize treats as a default.
        if ((seen & 32) == 0) {
            this.developers = CollectionsKt.emptyList();
        } else {
            this.developers = developers2;
        }
        if ((seen & 64) == 0) {
            this.licenses = CollectionsKt.emptyList();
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
        // Compares all seven properties in descriptor order, delegating to Organization.equals and
        // to List.equals, which compares elements with Developer and License equals.
        if (!Intrinsics.areEqual(this.groupId, pom.groupId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.artifactId, pom.artifactId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, pom.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, pom.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.organization, pom.organization)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.developers, pom.developers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.licenses, pom.licenses)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        // Nested values print through their own toString, for example
        // organization=Organization(name=..., url=...).
        return "Pom(groupId=" + this.groupId + ", artifactId=" + this.artifactId + ", name=" + this.name + ", url=" + this.url + ", organization=" + this.organization + ", developers=" + this.developers + ", licenses=" + this.licenses + ")";
    }

    public static final class PomCompanion {
        public PomCompanion() {
        }

        /**
         * Returns the one shared PomSerializer, which SbomContainer also wraps in its list
         * serializer.
         */
        public final KSerializer<Pom> serializer() {
            return PomSerializer.INSTANCE;
        }
    }

    /**
     * Stateless; the static block sets INSTANCE and descriptor together, and every index used by
     * deserialize and serialize refers to that descriptor.
     */
    public static final class PomSerializer implements GeneratedSerializer {
        public static final PomSerializer INSTANCE;
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            PomSerializer pomSerializer = new PomSerializer();
            INSTANCE = pomSerializer;
            // The count of 7 must agree with the seven addElement calls, and all seven are
            // optional, so any subset of keys decodes.
            PluginGeneratedSerialDescriptor z0Var = new PluginGeneratedSerialDescriptor("example.sample.bocchi.ui.opensource_license.Pom", pomSerializer, 7);
            // The two coordinate keys are snake_case on the wire. Moving a key changes its index,
            // which deserialize, serialize and the bit values all depend on.
            z0Var.addElement("group_id", true);
            z0Var.addElement("artifact_id", true);
            z0Var.addElement("name", true);
            z0Var.addElement("url", true);
            z0Var.addElement("organization", true);
            z0Var.addElement("developers", true);
            z0Var.addElement("licenses", true);
            descriptor = z0Var;
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // Indices 0 and 1 are plain strings, 2 and 3 nullable strings, and 4 a nullable
            // Organization. Indices 5 and 6 come from the shared array, so they are the same list
            // serializer objects used by deserialize and serialize.
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(Organization.OrganizationSerializer.INSTANCE), Pom.childSerializers[5], Pom.childSerializers[6]};
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
            // Every slot starts null, and a slot whose key never appears keeps its bit clear, so
            // the constructor ignores that null.
            Object developers2 = null;
            Object organization2 = null;
            Object licenses2 = null;
            Object name2 = null;
            Object url2 = null;
            Object groupId3 = null;
            String artifactId3 = null;
            compositeDecoder.decodeSequentially();
            int i = 0;
            while (true) {
                // Each index sets its own bit. Index -1 ends the loop, and indices above 6 throw
                // UnknownFieldException. For a repeated list key, decodeSerializableElement receives the earlier value.
                int index = compositeDecoder.decodeElementIndex(descriptor);
                if (index == -1) {
                    break;
                } else if (index == 0) {
                    groupId3 = compositeDecoder.decodeStringElement(descriptor, 0);
                    i |= 1;
                } else if (index == 1) {
                    artifactId3 = compositeDecoder.decodeStringElement(descriptor, 1);
                    i |= 2;
                } else if (index == 2) {
                    name2 = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, name2);
                    i |= 4;
                } else if (index == 3) {
                    url2 = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, url2);
                    i |= 8;
                } else if (index == 4) {
                    // Organization is read with its own serializer through the nullable wrapper,
                    // so the input may hold a nested object or an explicit null.
                    organization2 = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, Organization.OrganizationSerializer.INSTANCE, organization2);
                    i |= 16;
                } else if (index == 5) {
                    // Developer entries are decoded one by one through the list serializer from
                    // slot 5.
                    developers2 = compositeDecoder.decodeSerializableElement(descriptor, 5, Pom.childSerializers[5], developers2);
                    i |= 32;
                } else if (index != 6) {
                    throw new UnknownFieldException(index);
                } else {
                    licenses2 = compositeDecoder.decodeSerializableElement(descriptor, 6, Pom.childSerializers[6], licenses2);
                    i |= 64;
                }
            }
            compositeDecoder.endStructure(descriptor);
            // Example: {"group_id":"g","licenses":[]} gives i = 1 | 64 = 65, so groupId is g,
            // licenses is the decoded empty list, and the other five take their defaults.
            return new Pom(i, (String) groupId3, artifactId3, (String) name2, (String) url2, (Organization) organization2, (List) developers2, (List) licenses2);
        }

        @Override
        public final void serialize(Encoder encoder, Object value) {
            Pom pom = (Pom) value;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(pom, "value");
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Properties holding their default value are only written when the format asks for defaults.
            String groupId = pom.groupId;
            if (output.shouldEncodeElementDefault(descriptor, 0) || !Intrinsics.areEqual(groupId, "")) {
                output.encodeStringElement(descriptor, 0, groupId);
            }
            String artifactId = pom.artifactId;
            if (output.shouldEncodeElementDefault(descriptor, 1) || !Intrinsics.areEqual(artifactId, "")) {
                output.encodeStringElement(descriptor, 1, artifactId);
            }
            String name = pom.name;
            // name and url use the nullable wrapper, and a null value is not equal to "", so it is
            // written as an explicit null rather than skipped.
            if (output.shouldEncodeElementDefault(descriptor, 2) || !Intrinsics.areEqual(name, "")) {
                output.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, name);
            }
            String url = pom.url;
            if (output.shouldEncodeElementDefault(descriptor, 3) || !Intrinsics.areEqual(url, "")) {
                output.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, url);
            }
            Organization organization = pom.organization;
            // The default for organization is null rather than "", so this check skips it only
            // when it is null.
            if (output.shouldEncodeElementDefault(descriptor, 4) || organization != null) {
                output.encodeNullableSerializableElement(descriptor, 4, Organization.OrganizationSerializer.INSTANCE, organization);
            }
            // Lists are skipped only when Intrinsics.areEqual reports them equal to the empty list.
            boolean encodeDefaults = output.shouldEncodeElementDefault(descriptor, 5);
            List emptyList = CollectionsKt.emptyList();
            List developers = pom.developers;
            // areEqual falls back to List.equals, so any empty list counts as the default, not
            // only the shared one; a list with a single Developer is always written.
            boolean writeDevelopers = encodeDefaults || !Intrinsics.areEqual(developers, emptyList);
            if (writeDevelopers) {
                output.encodeSerializableElement(descriptor, 5, Pom.childSerializers[5], developers);
            }
            List licenses = pom.licenses;
            // Index 6 asks shouldEncodeElementDefault on its own instead of reusing the answer for
            // index 5, and it compares against the same empty list.
            if (output.shouldEncodeElementDefault(descriptor, 6) || !Intrinsics.areEqual(licenses, emptyList)) {
                output.encodeSerializableElement(descriptor, 6, Pom.childSerializers[6], licenses);
            }
            output.endStructure(descriptor);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }
}
