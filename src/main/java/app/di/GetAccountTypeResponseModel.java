/*
 * Holds the account type reply for a meti_id and converts it with kotlinx.serialization; both keys
 * must appear, but either may carry null. getAccountType turns the raw string into AccountType,
 * whose requiresVerification flag separates Prime and Member from Entry and Unknown. The only
 * constructor takes the field bit mask that the deserializer builds.
 */
package app.di;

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
public final class GetAccountTypeResponseModel {
    public static final Companion Companion = new Companion();
    public final String accountTypeAsString;
    public final String metiId;

    /**
     * Stateless serializer shared through INSTANCE, with its descriptor built once in the static
     * block.
     */
    public static final class GetAccountTypeResponseModelSerializer implements GeneratedSerializer {
        public static final GetAccountTypeResponseModelSerializer INSTANCE;
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            GetAccountTypeResponseModelSerializer serializer = new GetAccountTypeResponseModelSerializer();
            INSTANCE = serializer;
            // Element 0 is meti_id and element 1 is account_type; both keys are required.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("jp.go.lorvevan.app.GetAccountTypeResponseModel", serializer, 2);
            pluginDescriptor.addElement("meti_id", false);
            pluginDescriptor.addElement("account_type", false);
            descriptor = pluginDescriptor;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Nullable wrappers let either key hold null; a null meti_id or account_type is
            // stored, not rejected.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public GetAccountTypeResponseModel deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            composite.decodeSequentially();
            // Fixed element index used by the account_type decode below.
            int accountTypeIndex = 1;
            Object metiIdValue = null;
            boolean reading = true;
            Object accountTypeValue = null;
            // Bit 1 marks meti_id and bit 2 account_type; a reply with both keys, even if both are
            // null, yields 3.
            int seenFields = 0;
            while (reading) {
                int index = composite.decodeElementIndex(descriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    // The value read so far is handed back to the decoder as the previous value
                    // for this element.
                    metiIdValue = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, metiIdValue);
                    seenFields |= 1;
                } else {
                    if (index != 1) {
                        throw new UnknownFieldException(index);
                    }
                    accountTypeValue = composite.decodeNullableSerializableElement(descriptor, accountTypeIndex, StringSerializer.INSTANCE, accountTypeValue);
                    seenFields |= 2;
                }
            }
            composite.endStructure(descriptor);
            // StringSerializer produces a String or null, so these casts match what was decoded.
            return new GetAccountTypeResponseModel(seenFields, (String) metiIdValue, (String) accountTypeValue);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            GetAccountTypeResponseModel model = (GetAccountTypeResponseModel) value;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(model, "value");
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            Companion companion = GetAccountTypeResponseModel.Companion;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Written in descriptor order in the nullable form, so null fields reach the encoder
            // as null.
            composite.encodeNullableSerializableElement(descriptor, 0, stringSerializer, model.metiId);
            composite.encodeNullableSerializableElement(descriptor, 1, stringSerializer, model.accountTypeAsString);
            composite.endStructure(descriptor);
        }
    }

    public static final class Companion {
        public final KSerializer<GetAccountTypeResponseModel> serializer() {
            return GetAccountTypeResponseModelSerializer.INSTANCE;
        }
    }

    /**
     * The codes are Entry 1, Prime 2, Member 3 and Unknown empty. The code argument is not stored,
     * and getAccountType compares its own literals, so changing a code here alone changes no
     * mapping.
     */
    public enum AccountType {
        Entry("1", false),
        Prime("2", true),
        Member("3", true),
        Unknown("", false);

        /**
         * True for Prime and Member, false for Entry and Unknown.
         */
        public final boolean requiresVerification;

        AccountType(String code, boolean requiresVerification) {
            this.requiresVerification = requiresVerification;
        }
    }

    public GetAccountTypeResponseModel(int seenFields, String metiId, String accountTypeAsString) {
        // Both keys must have been seen: a reply missing account_type gives a mask of 1, 1 & 3 =
        // 1, and the MissingFieldException names account_type. A key that is present but holds
        // null passes.
        if (3 != (seenFields & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 3, GetAccountTypeResponseModelSerializer.descriptor);
            throw null;
        }
        this.metiId = metiId;
        this.accountTypeAsString = accountTypeAsString;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetAccountTypeResponseModel)) {
            return false;
        }
        GetAccountTypeResponseModel other = (GetAccountTypeResponseModel) obj;
        // areEqual treats two nulls as equal, so two replies with the same null fields compare
        // equal.
        return Intrinsics.areEqual(this.metiId, other.metiId) && Intrinsics.areEqual(this.accountTypeAsString, other.accountTypeAsString);
    }

    // Maps the server's account type code to the enum; unrecognised codes become Unknown.
    public final AccountType getAccountType() {
        // A null code fails all three comparisons, so a null account_type also maps to Unknown;
        // matching is exact, so "02" or "2 " become Unknown as well.
        String code = this.accountTypeAsString;
        return Intrinsics.areEqual(code, "1") ? AccountType.Entry : Intrinsics.areEqual(code, "2") ? AccountType.Prime : Intrinsics.areEqual(code, "3") ? AccountType.Member : AccountType.Unknown;
    }

    public int hashCode() {
        String metiId = this.metiId;
        // Null fields count as 0: a null metiId with account type "2" gives 0 * 31 + 50 = 50.
        int hash = (metiId == null ? 0 : metiId.hashCode()) * 31;
        String accountType = this.accountTypeAsString;
        return hash + (accountType != null ? accountType.hashCode() : 0);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("GetAccountTypeResponseModel(metiId=");
        builder.append(this.metiId);
        builder.append(", accountTypeAsString=");
        return builder.append(this.accountTypeAsString).append(')').toString();
    }
}
