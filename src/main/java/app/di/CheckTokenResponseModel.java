/*
 * Models a token-check response with the keys meti_id, auth_flg and account_id, along with the
 * kotlinx.serialization code that maps it to and from those keys. The nested Serializer decodes
 * elements by index and records which ones appeared in a bit mask. It passes that mask to the
 * constructor, which rejects input lacking auth_flg or account_id. Callers read the result through
 * isAuthorized and hasBlankIds, and the Companion exposes the single Serializer instance to the
 * serialization runtime.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class CheckTokenResponseModel {
    public static final Companion Companion = new Companion();
    public final String accountId;
    public final String authFlg;
    public final String metiId;

    /**
     * The seen mask uses bit 1 for meti_id, bit 2 for auth_flg and bit 4 for account_id, matching
     * element indices 0 to 2. For example, seen = 5 (meti_id and account_id only) gives 5 & 6 = 4,
     * which is not 6, so the missing-field exception is thrown; seen = 6 or 7 passes.
     */
    public CheckTokenResponseModel(int seen, String metiId, String authFlg, String accountId) {
        // auth_flg and account_id (bits 1 and 2) must be present
        if (6 != (seen & 6)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 6, Serializer.descriptor);
            // The call above throws, so this statement is not reached at run time.
            throw null;
        }
        // When meti_id was absent, the argument is ignored and the field is null, which is the
        // same value the serializer omits on output.
        if ((seen & 1) == 0) {
            this.metiId = null;
        } else {
            this.metiId = metiId;
        }
        // A present key may still carry JSON null because its child serializer is nullable, so
        // authFlg and accountId can be null here.
        this.authFlg = authFlg;
        this.accountId = accountId;
    }

    /**
     * Compares exactly against "1" using null-safe equality, so a flag of null, "01" or " 1"
     * yields false.
     */
    public final boolean isAuthorized() {
        return Intrinsics.areEqual("1", this.authFlg);
    }

    /**
     * Yields true only when both metiId and authFlg are non-null and non-empty; accountId is not
     * consulted. For example, metiId "a" with authFlg "" gives false.
     */
    public final boolean hasBlankIds() {
        boolean result = false;
        CharSequence metiId = this.metiId;
        if (metiId != null && metiId.length() != 0) {
            CharSequence authFlg = this.authFlg;
            if (authFlg != null && authFlg.length() != 0) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CheckTokenResponseModel)) {
            return false;
        }
        CheckTokenResponseModel checkTokenResponseModel = (CheckTokenResponseModel) obj;
        // All three fields take part and are compared with null-safe equality, so two instances
        // with null in the same fields are equal.
        return Intrinsics.areEqual(this.metiId, checkTokenResponseModel.metiId) && Intrinsics.areEqual(this.authFlg, checkTokenResponseModel.authFlg) && Intrinsics.areEqual(this.accountId, checkTokenResponseModel.accountId);
    }

    @Override
    public final int hashCode() {
        // Combines the field hashes as (meti * 31 + auth) * 31 + account, with null counting as 0,
        // consistent with equals; when all fields are null the result is 0.
        String metiId = this.metiId;
        int accountIdHash = 0;
        int metiIdHash = (metiId == null ? 0 : metiId.hashCode()) * 31;
        String authFlg = this.authFlg;
        int authFlgHash = (metiIdHash + (authFlg == null ? 0 : authFlg.hashCode())) * 31;
        String accountId = this.accountId;
        if (accountId != null) {
            accountIdHash = accountId.hashCode();
        }
        return authFlgHash + accountIdHash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("CheckTokenResponseModel(metiId=");
        builder.append(this.metiId);
        builder.append(", authFlg=");
        builder.append(this.authFlg);
        builder.append(", accountId=");
        return builder.append(this.accountId).append(')').toString();
    }

    /**
     * Uses the descriptor's element order as the index scheme shared by deserialize, serialize and
     * the constructor's mask bits.
     */
    public static final class Serializer implements GeneratedSerializer {
        public static final Serializer INSTANCE;
        public static final PluginGeneratedSerialDescriptor descriptor;

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // All three children are nullable string serializers, so each key, when present,
            // accepts JSON null.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        static {
            Serializer serializer = new Serializer();
            INSTANCE = serializer;
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("jp.go.lorvevan.app.CheckTokenResponseModel", serializer, 3);
            // The true flag marks meti_id as optional. auth_flg and account_id are required, which
            // the constructor enforces through mask value 6.
            generatedDescriptor.addElement("meti_id", true);
            generatedDescriptor.addElement("auth_flg", false);
            generatedDescriptor.addElement("account_id", false);
            descriptor = generatedDescriptor;
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            String accountId = null;
            String metiId = null;
            String authFlg = null;
            int flags;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            PluginGeneratedSerialDescriptor serialDesc = descriptor;
            CompositeDecoder composite = decoder.beginStructure(serialDesc);
            composite.decodeSequentially();
            boolean moreElements = true;
            int seen = 0;
            while (true) {
                if (moreElements) {
                    // An index of -1 signals the end of the object. Keys may arrive in any order,
                    // and a repeated key leaves the later decoded value in place.
                    int index = composite.decodeElementIndex(serialDesc);
                    if (index != -1) {
                        if (index != 0) {
                            if (index != 1) {
                                if (index != 2) {
                                    // Any index outside 0 to 2 is rejected with an exception
                                    // rather than skipped.
                                    throw new UnknownFieldException(index);
                                }
                                accountId = (String) composite.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, accountId);
                                flags = seen | 4;
                            } else {
                                authFlg = (String) composite.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, authFlg);
                                flags = seen | 2;
                            }
                        } else {
                            metiId = (String) composite.decodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, metiId);
                            flags = seen | 1;
                        }
                        seen = flags;
                    } else {
                        moreElements = false;
                    }
                } else {
                    composite.endStructure(serialDesc);
                    // endStructure runs before construction; the constructor then checks the
                    // accumulated mask against the required bits.
                    return new CheckTokenResponseModel(seen, metiId, authFlg, accountId);
                }
            }
        }

        @Override
        public final void serialize(Encoder encoder, Object obj) {
            CheckTokenResponseModel checkTokenResponseModel = (CheckTokenResponseModel) obj;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(checkTokenResponseModel, "value");
            PluginGeneratedSerialDescriptor serialDesc = descriptor;
            CompositeEncoder composite = encoder.beginStructure(serialDesc);
            Companion companion = CheckTokenResponseModel.Companion;
            // meti_id is skipped when null unless shouldEncodeElementDefault returns true. An omitted key decodes back to
            // null, so the value round-trips.
            if (composite.shouldEncodeElementDefault(serialDesc, 0) || checkTokenResponseModel.metiId != null) {
                composite.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, checkTokenResponseModel.metiId);
            }
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // auth_flg and account_id are written on every call, as null when the field is null.
            composite.encodeNullableSerializableElement(serialDesc, 1, stringSerializer, checkTokenResponseModel.authFlg);
            composite.encodeNullableSerializableElement(serialDesc, 2, stringSerializer, checkTokenResponseModel.accountId);
            composite.endStructure(serialDesc);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }
    }

    public static final class Companion {
        public final KSerializer<CheckTokenResponseModel> serializer() {
            return Serializer.INSTANCE;
        }
    }
}
