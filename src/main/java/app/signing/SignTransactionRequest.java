/*
 * Models a signing request decoded from server data: a title, an identification code, a set of
 * required attributes and a data string. RequestSerializer reads and writes four named elements,
 * using one shared LinkedHashSetSerializer over RequiredAttributeSerializer for the attribute set.
 * It passes a seen-bitmask to a constructor that demands all four elements. RequiredAttribute
 * pairs each attribute with a string resource id and a lowercase wire value, and
 * RequiredAttributeSerializer maps between the two by scanning the constants. Parceling writes the
 * set as a count followed by constant names, which RequestCreator reads back in the same order.
 */
package app.signing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.InvalidPropertiesFormatException;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import jp.go.lorvevan.app.R;

import kotlin.Lazy;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.PrimitiveKind;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LinkedHashSetSerializer;
import kotlinx.serialization.internal.StringSerializer;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.internal.PluginExceptionsKt;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.KSerializer;

@Serializable
public final class SignTransactionRequest implements Parcelable {
    public final String title;

    public final String identificationCode;

    /**
     * Every shown path that builds this set produces a LinkedHashSet, so iteration keeps the
     * incoming order.
     */
    public final Set<? extends RequiredAttribute> requireAttributes;

    public final String data;

    /**
     * Indexed by element position. Only slot 2, the attribute set, is filled; the string slots
     * stay null and are never read. deserialize, serialize and childSerializers all take the set
     * serializer from here.
     */
    public static final KSerializer<Object>[] childSerializers;

    public static final class RequestSerializer implements GeneratedSerializer {
        public static final RequestSerializer INSTANCE;

        public static final PluginGeneratedSerialDescriptor descriptor;

        @Override
        public final Object deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(pluginGeneratedSerialDescriptor);
            // Fetched once so that decoding uses the same set serializer as serialize.
            KSerializer<Object>[] arr = SignTransactionRequest.childSerializers;
            compositeDecoder.decodeSequentially();
            // Kept as Object so that a repeated required_attribute element passes the earlier set
            // back as the old value.
            Object obj4 = null;
            boolean done = false;
            String title = null;
            String identificationCode = null;
            String data = null;
            // One bit per decoded element, checked by the constructor.
            int seen = 0;
            while (!done) {
                // -1 ends the structure, and any index outside 0..3 throws UnknownFieldException.
                int index = compositeDecoder.decodeElementIndex(pluginGeneratedSerialDescriptor);
                switch (index) {
                    case -1:
                        done = true;
                        break;
                    case 0:
                        title = compositeDecoder.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
                        seen |= 0x01;
                        break;
                    case 1:
                        identificationCode = compositeDecoder.decodeStringElement(pluginGeneratedSerialDescriptor, 1);
                        seen |= 0x02;
                        break;
                    case 2:
                        // Each set member is decoded by RequiredAttributeSerializer, so one
                        // unknown attribute text aborts the whole request.
                        obj4 = compositeDecoder.decodeSerializableElement(pluginGeneratedSerialDescriptor, 2, arr[2], obj4);
                        seen |= 0x04;
                        break;
                    case 3:
                        data = compositeDecoder.decodeStringElement(pluginGeneratedSerialDescriptor, 3);
                        seen |= 0x08;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            compositeDecoder.endStructure(pluginGeneratedSerialDescriptor);
            // A missing element arrives as null with its bit clear. For example, input without
            // data gives seen = 0x07, which the constructor rejects.
            return new SignTransactionRequest(seen, title, identificationCode, (Set) obj4, data);
        }

        @Override
        public final void serialize(Encoder encoder, Object value) {
            SignTransactionRequest that = (SignTransactionRequest) value;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(that, "value");
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(pluginGeneratedSerialDescriptor);
            compositeEncoder.encodeStringElement(pluginGeneratedSerialDescriptor, 0, that.title);
            compositeEncoder.encodeStringElement(pluginGeneratedSerialDescriptor, 1, that.identificationCode);
            // Each member is written as its wireValue, in the set's iteration order.
            compositeEncoder.encodeSerializableElement(pluginGeneratedSerialDescriptor, 2, SignTransactionRequest.childSerializers[2], that.requireAttributes);
            compositeEncoder.encodeStringElement(pluginGeneratedSerialDescriptor, 3, that.data);
            compositeEncoder.endStructure(pluginGeneratedSerialDescriptor);
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // Slots 0, 1 and 3 share StringSerializer, and slot 2 reuses the static set
            // serializer.
            KSerializer[] arr = new KSerializer[4];
            KSerializer<Object>[] childSerializers = SignTransactionRequest.childSerializers;
            StringSerializer v1 = StringSerializer.INSTANCE;
            arr[0] = v1;
            arr[1] = v1;
            arr[2] = childSerializers[2];
            arr[3] = v1;
            return arr;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        static {
            // The descriptor is created with this instance and a count of 4 elements.
            RequestSerializer requestSerializer = new SignTransactionRequest.RequestSerializer();
            INSTANCE = requestSerializer;
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("jp.go.lorvevan.app.registration.SignTransactionRequest", (GeneratedSerializer) requestSerializer, 4);
            // These names are the wire keys. Their add order fixes the indices 0..3 used above,
            // and none is optional.
            pluginGeneratedSerialDescriptor.addElement("title", false);
            pluginGeneratedSerialDescriptor.addElement("identification_code", false);
            pluginGeneratedSerialDescriptor.addElement("required_attribute", false);
            pluginGeneratedSerialDescriptor.addElement("data", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }
    }

    @Serializable(with = RequiredAttributeSerializer.class)
    public static enum RequiredAttribute {
        /**
         * The first argument is the string resource stored in labelResId; the second is the exact
         * text used on the wire.
         */
        NAME(R.string.require_attribute_name, "name"),
        ADDRESS(R.string.require_attribute_address, "address"),
        BIRTHDATE(R.string.require_attribute_birthdate, "birthdate"),
        GENDER(R.string.require_attribute_gender, "gender");

        public static final RequiredAttributeCompanion Companion;

        /**
         * In PUBLICATION mode the provider may run more than once under a race, but every caller
         * sees the first published value.
         */
        public static final Lazy<KSerializer<Object>> serializerLazy;

        /**
         * Matched exactly, and so case-sensitively, in RequiredAttributeSerializer.deserialize. It
         * differs from the constant name, which is what parcels carry.
         */
        public final String wireValue;

        public final int labelResId;

        private RequiredAttribute(int labelResId, String wireValue) {
            this.wireValue = wireValue;
            this.labelResId = labelResId;
        }

        public static final class RequiredAttributeCompanion {
            public final KSerializer<RequiredAttribute> serializer() {
                // The double cast narrows the untyped lazy value to the enum's serializer type.
                return (KSerializer<RequiredAttribute>) (KSerializer) RequiredAttribute.serializerLazy.getValue();
            }
        }

        static {
            Companion = new SignTransactionRequest.RequiredAttribute.RequiredAttributeCompanion();
            serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, RequiredAttributeSerializerProvider.INSTANCE);
        }
    }

    public static final class RequiredAttributeSerializer implements KSerializer<Object> {
        public static final RequiredAttributeSerializer INSTANCE;

        public static final SerialDescriptor descriptor;

        @Override
        public final Object deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            // The attribute is read as a plain string, not as an ordinal.
            String nameText = decoder.decodeString();
            Intrinsics.checkNotNullParameter(nameText, "nameText");
            // A linear scan over the four constants; found stays null when nothing matches. For
            // example, "birthdate" returns BIRTHDATE, while "BIRTHDATE" matches nothing and
            // throws.
            SignTransactionRequest.RequiredAttribute[] requiredAttributeArr = SignTransactionRequest.RequiredAttribute.values();
            int i = requiredAttributeArr.length;
            SignTransactionRequest.RequiredAttribute found = null;
            for (int index = 0; index < i; index++) {
                if (Intrinsics.areEqual(requiredAttributeArr[index].wireValue, nameText)) {
                    found = requiredAttributeArr[index];
                    break;
                }
            }
            if (found == null) {
                // The checked exception escapes undeclared; the throw keyword only lets Java see
                // that the branch ends.
                throw sneakyThrow(new InvalidPropertiesFormatException("Invalid required_attribute value " + nameText + " received from server."));
            }
            return found;
        }

        @Override
        public final void serialize(Encoder encoder, Object value) {
            SignTransactionRequest.RequiredAttribute requiredAttribute = (SignTransactionRequest.RequiredAttribute) value;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(requiredAttribute, "value");
            // Writes wireValue, the same text deserialize looks up, so every constant round-trips.
            encoder.encodeString(requiredAttribute.wireValue);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        // Throws a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast is unchecked and does nothing at runtime, so the original exception
            // propagates unchanged and the method never returns.
            throw (T) thrown;
        }

        static {
            SignTransactionRequest.RequiredAttributeSerializer requiredAttributeSerializer =
                new SignTransactionRequest.RequiredAttributeSerializer();
            INSTANCE = requiredAttributeSerializer;
            // Describes each attribute as a primitive string value.
            descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("State", PrimitiveKind.STRING.INSTANCE);
        }
    }

    public static final class RequestCompanion {
        public final KSerializer<SignTransactionRequest> serializer() {
            return SignTransactionRequest.RequestSerializer.INSTANCE;
        }
    }

    public static final class RequestCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String readString = parcel.readString();
            String readString2 = parcel.readString();
            // The count that writeToParcel wrote before the names; the loop reads exactly that
            // many strings.
            int count = parcel.readInt();
            LinkedHashSet linkedHashSet = new LinkedHashSet(count);
            int index = 0;
            while (index != count) {
                // These are enum constant names, not wire values. valueOf throws
                // IllegalArgumentException for an unknown name, and a repeated name adds nothing
                // to the set.
                linkedHashSet.add(SignTransactionRequest.RequiredAttribute.valueOf(parcel.readString()));
                index++;
            }
            // data is read last, after the attribute names, as writeToParcel wrote it.
            return new SignTransactionRequest(readString, readString2, linkedHashSet, parcel.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new SignTransactionRequest[size];
        }
    }

    public static final RequestCompanion Companion;

    public static final Creator<SignTransactionRequest> CREATOR;

    /**
     * Called from deserialize. Bit n of seen marks element n as decoded.
     */
    public SignTransactionRequest(int seen, String title, String identificationCode, Set requireAttributes, String data) {
        // All four elements are required.
        if (15 != (15 & seen)) {
            // 15 is 0b1111. For example, seen = 0x0B (11) lacks bit 0x04, so 15 & 11 = 11 and
            // required_attribute is reported missing.
            PluginExceptionsKt.throwMissingFieldException(seen, 15, RequestSerializer.descriptor);
            // The call above throws; this line only lets Java see that the branch ends.
            throw null;
        }
        this.title = title;
        this.identificationCode = identificationCode;
        this.requireAttributes = requireAttributes;
        this.data = data;
    }

    /**
     * title, identificationCode and data are checked and throw NullPointerException at once if
     * null.
     */
    public SignTransactionRequest(String title, String identificationCode, LinkedHashSet requireAttributes, String data) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(identificationCode, "identificationCode");
        Intrinsics.checkNotNullParameter(data, "data");
        this.title = title;
        this.identificationCode = identificationCode;
        this.requireAttributes = requireAttributes;
        this.data = data;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.title);
        out.writeString(this.identificationCode);
        Set requireAttributes = this.requireAttributes;
        // The size goes first so RequestCreator knows how many names follow.
        out.writeInt(requireAttributes.size());
        Iterator iterator = requireAttributes.iterator();
        while (iterator.hasNext()) {
            // Writes the constant name, which valueOf matches on read.
            out.writeString(((RequiredAttribute) iterator.next()).name());
        }
        out.writeString(this.data);
        return;
    }

    @Override
    public final String toString() {
        return String.format(""
                        + "SignTransactionRequest(title=%s, " + "identificationCode=%s, " + "requireAttributes=%s, " + "data=%s)"
                        + "",
                this.title, this.identificationCode, this.requireAttributes, this.data);
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier fold in field order. For example, field hashes 1,2,3,4 give
        // ((1*31+2)*31+3)*31+4 = 31810. A Set's hash is the sum of its members' hashes, so member
        // order does not change it.
        return ((((((this.title.hashCode() * 31) + this.identificationCode.hashCode()) * 31) + this.requireAttributes.hashCode()) * 31)
                + this.data.hashCode());
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SignTransactionRequest)) {
            return false;
        }
        SignTransactionRequest that = (SignTransactionRequest) other;
        if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.identificationCode, that.identificationCode)) {
            return false;
        }
        // Set equality ignores order, so requests whose attributes differ only in order are equal.
        if (!Intrinsics.areEqual(this.requireAttributes, that.requireAttributes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, that.data)) {
            return false;
        }
        return true;
    }

    static {
        Companion = new SignTransactionRequest.RequestCompanion();
        CREATOR = new SignTransactionRequest.RequestCreator();
        // Only index 2 needs a custom serializer: a LinkedHashSet whose members go through
        // RequiredAttributeSerializer.
        KSerializer[] serializers =
            new KSerializer[]{null, null, new LinkedHashSetSerializer(SignTransactionRequest.RequiredAttributeSerializer.INSTANCE), null};
        childSerializers = serializers;
    }
}
