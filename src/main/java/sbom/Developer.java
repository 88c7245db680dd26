/*
 * Holds one developer entry whose only property is a name string, defaulting to "", and supplies
 * the kotlinx.serialization serializer for it. The companion returns the one shared
 * DeveloperSerializer, whose descriptor declares a single optional element, name, at index 0.
 * Decoding reads the name together with a presence bit and passes both to the two-argument
 * constructor, which falls back to "" when the bit is clear. Encoding writes name unless it equals
 * "" and the format declines to encode defaults.
 */
package sbom;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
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
public final class Developer {
    public static final DeveloperCompanion Companion = new DeveloperCompanion();

    /**
     * Holds either "" or the string read at descriptor index 0, and it is the only input to
     * equals, hashCode and toString.
     */
    public final String name;

    /**
     * Gives the same value that decoding produces for input with no name key, so a default-built
     * and a decoded empty entry are equal.
     */
    public Developer() {
        name = "";
    }

    @Override
    public final String toString() {
        // For name abc the result is Developer(name=abc).
        return new StringBuilder("Developer(name=").append(name).append(')').toString();
    }

    // Each bit of seen marks a property that was present in the decoded input.
    public Developer(int seen, String name) {
        if ((seen & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0, DeveloperSerializer.descriptor);
            throw null;
        }
        // Bit 0 corresponds to descriptor index 0: with seen 0 the name becomes "", and with seen
        // 1 the passed name is kept.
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
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so two entries
        // match exactly when their name strings have the same content.
        if (!Intrinsics.areEqual(this.name, developer.name)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses only name, like equals, so equal entries always hash alike.
        return this.name.hashCode();
    }

    /**
     * Callers ask this companion for the serializer, and it hands back the same shared instance on
     * every call.
     */
    public static final class DeveloperCompanion {
        public DeveloperCompanion() {
        }

        public final KSerializer<Developer> serializer() {
            return DeveloperSerializer.INSTANCE;
        }
    }

    /**
     * Keeps no per-call state, and the static block builds the instance and the descriptor
     * together, so both are ready once the class is initialized.
     */
    public static final class DeveloperSerializer implements GeneratedSerializer {
        public static final DeveloperSerializer INSTANCE;
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            DeveloperSerializer developerSerializer = new DeveloperSerializer();
            INSTANCE = developerSerializer;
            // The element count of 1 matches the single addElement call below, and the true flag
            // marks name optional, so input without it still decodes.
            PluginGeneratedSerialDescriptor z0Var = new PluginGeneratedSerialDescriptor("example.sample.bocchi.ui.opensource_license.Developer", developerSerializer, 1);
            z0Var.addElement("name", true);
            descriptor = z0Var;
        }

        public DeveloperSerializer() {
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // One entry for index 0, because name is read and written through the dedicated string
            // element methods.
            return new KSerializer[]{StringSerializer.INSTANCE};
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
            compositeDecoder.decodeSequentially();
            // If the input has no name key, name stays null and bit 0 stays clear, so the
            // constructor replaces it with "".
            String name = null;
            int bitMask = 0;
            while (true) {
                // Index -1 ends the structure, and any index other than 0 throws UnknownFieldException carrying that
                // index. A repeated name key overwrites the earlier value and sets the same bit.
                int index = compositeDecoder.decodeElementIndex(descriptor);
                if (index == -1) {
                    break;
                } else if (index != 0) {
                    throw new UnknownFieldException(index);
                } else {
                    name = compositeDecoder.decodeStringElement(descriptor, 0);
                    bitMask |= 1;
                }
            }
            // Closes the structure after the loop has consumed every element, before the object is
            // built from the collected values.
            compositeDecoder.endStructure(descriptor);
            // Example: for {"name":"abc"} the loop reads index 0 once, bitMask becomes 1 and the
            // result holds abc; for {} bitMask stays 0 and name becomes "".
            return new Developer(bitMask, name);
        }

        @Override
        public final void serialize(Encoder encoder, Object value) {
            // The cast runs before the null checks, so a value of another type fails here with
            // ClassCastException.
            Developer developer = (Developer) value;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(developer, "value");
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Properties holding their default value are only written when the format asks for defaults.
            String name = developer.name;
            // Example: with name "" and defaults off nothing is written and the structure is
            // empty; name abc is written in both cases.
            if (output.shouldEncodeElementDefault(descriptor, 0) || !Intrinsics.areEqual(name, "")) {
                output.encodeStringElement(descriptor, 0, name);
            }
            output.endStructure(descriptor);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            // Developer has no type parameters, so the library's default implementation answers
            // here.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }
}
