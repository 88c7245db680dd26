/*
 * Wraps a required list of Pom records under the key pom_list and serializes it with
 * kotlinx.serialization. Each element is converted by the list serializer held in
 * childSerializers, which is built over PomSerializer, so nested Organization, Developer and
 * License values pass through their own serializers in turn. Decoding sets bit 0 when pom_list
 * appears, and the constructor raises a missing-field exception when it does not. Encoding always
 * writes the list because the property has no default.
 */
package sbom;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

@Serializable
public final class SbomContainer {
    public static final SbomContainerCompanion Companion = new SbomContainerCompanion();
    /**
     * Single list serializer wrapped around PomSerializer. childSerializers(), deserialize and serialize all read
     * slot 0.
     */
    public static final KSerializer<Object>[] childSerializers = new KSerializer[]{new ArrayListSerializer(Pom.PomSerializer.INSTANCE)};

    /**
     * Set only by the bitmask constructor; there is no default value and no no-argument
     * constructor.
     */
    public final List<Pom> pomList;

    // pom_list is required, so bit 0 of seen must be set.
    public SbomContainer(int seen, List pomList2) {
        // The second argument, 1, is the mask of required bits that the library compares with seen
        // to name the missing key. Example: seen 0 throws, and seen 1 passes.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, SbomContainerSerializer.descriptor);
            throw null;
        }
        // The list object is stored as given; this constructor makes no copy.
        this.pomList = pomList2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SbomContainer)) {
            return false;
        }
        SbomContainer sbomContainer = (SbomContainer) other;
        // List.equals compares element by element, so two containers match when their Pom lists
        // are equal in order and content.
        if (!Intrinsics.areEqual(this.pomList, sbomContainer.pomList)) {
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

        /**
         * Returns the one shared serializer instance.
         */
        public final KSerializer<SbomContainer> serializer() {
            return SbomContainerSerializer.INSTANCE;
        }
    }

    /**
     * Stateless, with INSTANCE and descriptor created together in the static block.
     */
    public static final class SbomContainerSerializer implements GeneratedSerializer {
        public static final SbomContainerSerializer INSTANCE;
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            SbomContainerSerializer sbomContainerSerializer = new SbomContainerSerializer();
            INSTANCE = sbomContainerSerializer;
            PluginGeneratedSerialDescriptor z0Var = new PluginGeneratedSerialDescriptor("example.sample.bocchi.ui.opensource_license.SbomContainer", sbomContainerSerializer, 1);
            // The false flag marks pom_list required, which is what the bit check in the
            // constructor enforces.
            z0Var.addElement("pom_list", false);
            descriptor = z0Var;
        }

        public SbomContainerSerializer() {
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // Returns the same list serializer object that deserialize and serialize read from
            // slot 0.
            return new KSerializer[]{SbomContainer.childSerializers[0]};
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
            compositeDecoder.decodeSequentially();
            // On a repeated pom_list key the list read so far is passed back as the previous
            // value, and the first read passes null.
            Object pomList = null;
            int bitMask = 0;
            while (true) {
                // Index -1 ends the loop, and any index other than 0 throws UnknownFieldException.
                int index = compositeDecoder.decodeElementIndex(descriptor);
                if (index == -1) {
                    break;
                } else if (index != 0) {
                    throw new UnknownFieldException(index);
                } else {
                    pomList = compositeDecoder.decodeSerializableElement(descriptor, 0, SbomContainer.childSerializers[0], pomList);
                    bitMask |= 1;
                }
            }
            compositeDecoder.endStructure(descriptor);
            // Example: {"pom_list":[]} gives bitMask 1 and an empty list, while {} leaves bitMask
            // 0 and the constructor throws.
            return new SbomContainer(bitMask, (List) pomList);
        }

        @Override
        public final void serialize(Encoder encoder, Object value) {
            SbomContainer sbomContainer = (SbomContainer) value;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(sbomContainer, "value");
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Written unconditionally, even when the list is empty, because a required property
            // has no default to compare against.
            output.encodeSerializableElement(descriptor, 0, SbomContainer.childSerializers[0], sbomContainer.pomList);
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
