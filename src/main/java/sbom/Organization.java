/*
 * Holds one organization entry, a name and a url string that both default to "", together with its
 * kotlinx.serialization serializer. The static block of OrganizationSerializer creates the shared
 * instance and a descriptor in which name is index 0 and url is index 1, both optional.
 * deserialize loops over element indices, stores each value, records bit 1 or 2 and builds the
 * result through the bitmask constructor. serialize mirrors that order and omits any property
 * equal to "" unless the format wants defaults written.
 */
package sbom;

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
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class Organization {
    public static final OrganizationCompanion Companion = new OrganizationCompanion();

    public final String name;
    /**
     * Read through the nullable string serializer, so it holds null when the input carries an
     * explicit null for url.
     */
    public final String url;

    /**
     * Produces the same state as decoding input that has neither key.
     */
    public Organization() {
        name = "";
        url = "";
    }

    @Override
    public final String toString() {
        return new StringBuilder("Organization(name=").append(name).append(", url=").append(url).append(')').toString();
    }

    // Each bit of seen marks a property that was present in the decoded input.
    public Organization(int seen, String name2, String url2) {
        if ((seen & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0, OrganizationSerializer.descriptor);
            throw null;
        }
        // Bit 1 covers name and bit 2 covers url. Example: seen 3 keeps both passed values, and
        // seen 0 leaves both as "".
        if ((seen & 1) == 0) {
            this.name = "";
        } else {
            this.name = name2;
        }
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
        // name is compared first and url second, and either mismatch returns false at once.
        if (!Intrinsics.areEqual(this.name, organization.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, organization.url)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Multiplies the name hash by 31 and adds the url hash, or 0 for a null url, which keeps
        // it consistent with equals.
        int result = this.name.hashCode() * 31;
        String str = this.url;
        return result + (str == null ? 0 : str.hashCode());
    }

    /**
     * Gives callers the single OrganizationSerializer instance.
     */
    public static final class OrganizationCompanion {
        public OrganizationCompanion() {
        }

        public final KSerializer<Organization> serializer() {
            return OrganizationSerializer.INSTANCE;
        }
    }

    /**
     * Pom reads its organization property through this instance, so the descriptor indices here
     * also govern the nested organization element.
     */
    public static final class OrganizationSerializer implements GeneratedSerializer {
        public static final OrganizationSerializer INSTANCE;
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            OrganizationSerializer organizationSerializer = new OrganizationSerializer();
            INSTANCE = organizationSerializer;
            // Two elements are declared, and the true flag on each lets decoding succeed when the
            // key is missing.
            PluginGeneratedSerialDescriptor z0Var = new PluginGeneratedSerialDescriptor("example.sample.bocchi.ui.opensource_license.Organization", organizationSerializer, 2);
            z0Var.addElement("name", true);
            z0Var.addElement("url", true);
            descriptor = z0Var;
        }

        public OrganizationSerializer() {
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            return new KSerializer[]{StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
            compositeDecoder.decodeSequentially();
            // Both slots start null, and a slot whose key never appears keeps its bit clear, so
            // the constructor ignores the null.
            Object url = null;
            String name = null;
            int bitMask = 0;
            while (true) {
                // Index -1 ends the loop, and an unknown index throws UnknownFieldException. Each key sets its own
                // bit, so a repeated key only replaces the value.
                int index = compositeDecoder.decodeElementIndex(descriptor);
                if (index == -1) {
                    break;
                } else if (index == 0) {
                    name = compositeDecoder.decodeStringElement(descriptor, 0);
                    bitMask |= 1;
                } else if (index == 1) {
                    // Passes the earlier url as the previous value, which is null the first time.
                    url = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, url);
                    bitMask |= 2;
                } else {
                    throw new UnknownFieldException(index);
                }
            }
            compositeDecoder.endStructure(descriptor);
            // Example: {"name":"n"} yields bitMask 1, so name is n and url becomes "".
            return new Organization(bitMask, name, (String) url);
        }

        @Override
        public final void serialize(Encoder encoder, Object value) {
            Organization organization = (Organization) value;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(organization, "value");
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Properties holding their default value are only written when the format asks for defaults.
            String name = organization.name;
            // Example: name "" is dropped when defaults are off, and name n is written either way.
            if (output.shouldEncodeElementDefault(descriptor, 0) || !Intrinsics.areEqual(name, "")) {
                output.encodeStringElement(descriptor, 0, name);
            }
            String url = organization.url;
            // url goes through encodeNullableSerializableElement with the plain string serializer, while
            // name goes through encodeStringElement. Both
            // are skipped when equal to "".
            if (output.shouldEncodeElementDefault(descriptor, 1) || !Intrinsics.areEqual(url, "")) {
                output.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, url);
            }
            // Closing the structure here pairs with the beginStructure call above for the encoder.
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
