/*
 * Holds one license entry with a name and a url, both defaulting to "", and supplies its
 * kotlinx.serialization serializer. LicenseSerializer owns a descriptor with two optional
 * elements, name at index 0 and url at index 1. deserialize collects both values and a presence
 * bitmask and hands them to the three-argument constructor, which fills "" for every clear bit.
 * serialize writes each property unless it equals "" and the format skips defaults. name goes
 * through the plain string methods on both paths, and url goes through the nullable wrapper.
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
public final class License {
    public static final LicenseCompanion Companion = new LicenseCompanion();

    public final String name;
    /**
     * Declared as String, but because decoding reads it through the nullable wrapper, an explicit
     * null in the input is stored here as null.
     */
    public final String url;

    /**
     * Matches what decoding produces for input with neither key.
     */
    public License() {
        name = "";
        url = "";
    }

    @Override
    public final String toString() {
        return new StringBuilder("License(name=").append(name).append(", url=").append(url).append(')').toString();
    }

    // Each bit of seen marks a property that was present in the decoded input.
    public License(int seen, String name2, String url2) {
        if ((seen & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0, LicenseSerializer.descriptor);
            throw null;
        }
        // The bits follow descriptor indices, 1 for name and 2 for url. Example: seen 2 keeps the
        // decoded url and sets name to "".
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
        if (!(other instanceof License)) {
            return false;
        }
        License license = (License) other;
        // Compares the fields in descriptor order, and areEqual also handles a url that was
        // decoded as null.
        if (!Intrinsics.areEqual(this.name, license.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, license.url)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes with the multiplier 31, and a null url contributes 0. Example:
        // name "" and url "" both hash to 0, giving 0.
        int result = this.name.hashCode() * 31;
        String str = this.url;
        return result + (str == null ? 0 : str.hashCode());
    }

    /**
     * Returns the shared serializer instance on every call.
     */
    public static final class LicenseCompanion {
        public LicenseCompanion() {
        }

        public final KSerializer<License> serializer() {
            return LicenseSerializer.INSTANCE;
        }
    }

    /**
     * Stateless, with its single instance and its descriptor created together in the static block.
     */
    public static final class LicenseSerializer implements GeneratedSerializer {
        public static final LicenseSerializer INSTANCE;
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            LicenseSerializer licenseSerializer = new LicenseSerializer();
            INSTANCE = licenseSerializer;
            // The count of 2 matches the two addElement calls, and both elements are optional, so
            // either key may be absent.
            PluginGeneratedSerialDescriptor z0Var = new PluginGeneratedSerialDescriptor("example.sample.bocchi.ui.opensource_license.License", licenseSerializer, 2);
            z0Var.addElement("name", true);
            z0Var.addElement("url", true);
            descriptor = z0Var;
        }

        public LicenseSerializer() {
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // The order follows the descriptor indices: name is plain and url is wrapped, matching
            // the decodeStringElement and decodeNullableSerializableElement reads in deserialize.
            return new KSerializer[]{StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
            compositeDecoder.decodeSequentially();
            // url is kept as Object because the nullable read returns Object, and it is cast to
            // String only when passed to the constructor.
            Object url = null;
            String name = null;
            int bitMask = 0;
            while (true) {
                // Index -1 ends the loop, and any index above 1 throws UnknownFieldException. When the url key
                // repeats, its earlier value is passed back to t.
                int index = compositeDecoder.decodeElementIndex(descriptor);
                if (index == -1) {
                    break;
                } else if (index == 0) {
                    name = compositeDecoder.decodeStringElement(descriptor, 0);
                    bitMask |= 1;
                } else if (index == 1) {
                    // The last argument is the value already read, which is null on the first
                    // occurrence of the key.
                    url = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, url);
                    bitMask |= 2;
                } else {
                    throw new UnknownFieldException(index);
                }
            }
            compositeDecoder.endStructure(descriptor);
            // Example: {"url":"u"} ends with bitMask 2, so the constructor keeps u and sets name
            // to "".
            return new License(bitMask, name, (String) url);
        }

        @Override
        public final void serialize(Encoder encoder, Object value) {
            License license = (License) value;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(license, "value");
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Properties holding their default value are only written when the format asks for defaults.
            String name = license.name;
            // Example: with defaults off, name "" is omitted and name MIT is written.
            if (output.shouldEncodeElementDefault(descriptor, 0) || !Intrinsics.areEqual(name, "")) {
                output.encodeStringElement(descriptor, 0, name);
            }
            String url = license.url;
            // A null url is not equal to "", so it is still written, as an explicit null through
            // the nullable serializer.
            if (output.shouldEncodeElementDefault(descriptor, 1) || !Intrinsics.areEqual(url, "")) {
                output.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, url);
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
