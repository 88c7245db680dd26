/*
 * Defines the JSON model for a response carrying the strings meti_id, account_id and auth_token,
 * its kotlinx.serialization serializer, and a shared Json instance. The serializer's deserialize
 * walks the element indices reported by the decoder and records in a bit mask which keys arrived.
 * It then hands the values and the mask to the four-argument constructor, which nulls every field
 * whose bit is clear. serialize writes the non-null fields back under the same names. Both
 * directions map names to indices 0..2 through the descriptor built in the serializer's static
 * block, and Companion.serializer() returns the single serializer instance.
 */
package app.userinfo;

import app.di.LenientJsonConfig;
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
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public final class UserInfoCodec {
    /**
     * Shared instance built once with the settings from LenientJsonConfig.
     */
    public static final Json json = JsonKt.Json(Json.Default, LenientJsonConfig.INSTANCE);

    /**
     * JSONレスポンス情報。
     */
    @Serializable
    public static final class ResponseModel {
        /**
         * Holder through which callers get the serializer; its serializer() returns the single
         * ResponseModelSerializer instance.
         */
        public static final ResponseModelCompanion Companion = new ResponseModelCompanion();
        /**
         * Each of the three fields is a nullable string that stays null when its key was absent
         * from the input.
         */
        public final String accountId;
        public final String authToken;
        public final String metiId;

        /**
         * Builds a model with every field null, the same result as decoding an empty JSON object.
         */
        public ResponseModel() {
            this.metiId = null;
            this.accountId = null;
            this.authToken = null;
        }

        /**
         * Used by deserialize: seen1 is a bit mask where 1 marks meti_id, 2 account_id and 4
         * auth_token as read, and a field whose bit is clear is set to null whatever value was
         * passed. For example seen1 = 5 keeps str and str3 and leaves accountId null.
         */
        public ResponseModel(int seen1, String str, String str2, String str3) {
            if ((seen1 & 0) != 0) {
                PluginExceptionsKt.throwMissingFieldException(seen1, 0, ResponseModel.ResponseModelSerializer.descriptor);
                throw null;
            }
            if ((seen1 & 1) == 0) {
                this.metiId = null;
            } else {
                this.metiId = str;
            }
            if ((seen1 & 2) == 0) {
                this.accountId = null;
            } else {
                this.accountId = str2;
            }
            if ((seen1 & 4) == 0) {
                this.authToken = null;
            } else {
                this.authToken = str3;
            }
        }

        public static final class ResponseModelSerializer implements GeneratedSerializer {
            /**
             * Declared before descriptor so it is already non-null when the static block below
             * passes it to the descriptor, since static initialisers run in textual order.
             */
            public static final ResponseModelSerializer instance = new ResponseModelSerializer();
            public static final PluginGeneratedSerialDescriptor descriptor;

            static {
                // Element order fixes the indices 0..2 used by deserialize, serialize and
                // childSerializers; keep them in step when adding a field.
                PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("jp.go.lorvevan.app.utils.UserInfoUtils.ResponseModel", instance, 3);
                // The true flag marks the element optional, so a JSON object missing this key
                // still decodes.
                desc.addElement("meti_id", true);
                desc.addElement("account_id", true);
                desc.addElement("auth_token", true);
                descriptor = desc;
            }

            @Override
            public final KSerializer<?>[] typeParametersSerializers() {
                return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            }

            @Override
            public final SerialDescriptor getDescriptor() {
                return descriptor;
            }

            /**
             * Reads one object in a loop until decodeElementIndex returns -1. Each string is
             * stored by its index, and that index's bit is OR-ed into seen so the constructor can
             * tell absent keys from present ones.
             */
            @Override
            public final Object deserialize(Decoder decoder) {
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                CompositeDecoder composite = decoder.beginStructure(descriptor);
                composite.decodeSequentially();
                Object metiId = null;
                boolean reading = true;
                Object accountId = null;
                Object authToken = null;
                int seen = 0;
                while (reading) {
                    int index = composite.decodeElementIndex(descriptor);
                    if (index != -1) {
                        if (index == 0) {
                            // The current value is passed as the previous one, so a repeated key
                            // makes the last occurrence win; a JSON null is accepted because the
                            // element serializer is nullable.
                            metiId = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, metiId);
                            seen |= 1;
                        } else if (index == 1) {
                            accountId = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, accountId);
                            seen |= 2;
                        } else if (index == 2) {
                            authToken = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, authToken);
                            seen |= 4;
                        } else {
                            // Any index outside 0..2 aborts decoding with UnknownFieldException.
                            throw new UnknownFieldException(index);
                        }
                    } else {
                        reading = false;
                    }
                }
                composite.endStructure(descriptor);
                // Example: input with only account_id and auth_token gives seen = 2 | 4 = 6, so
                // metiId comes out null.
                return new ResponseModel(seen, (String) metiId, (String) accountId, (String) authToken);
            }

            /**
             * Writes the three fields under their descriptor names in index order 0, 1, 2.
             */
            @Override
            public final void serialize(Encoder encoder, Object obj) {
                ResponseModel value = (ResponseModel) obj;
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");
                CompositeEncoder output = encoder.beginStructure(descriptor);
                // A null field is left out unless shouldEncodeElementDefault is true; a non-null field is always written.
                if (output.shouldEncodeElementDefault(descriptor, 0) || value.metiId != null) {
                    output.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, value.metiId);
                }
                if (output.shouldEncodeElementDefault(descriptor, 1) || value.accountId != null) {
                    output.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, value.accountId);
                }
                if (output.shouldEncodeElementDefault(descriptor, 2) || value.authToken != null) {
                    output.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, value.authToken);
                }
                output.endStructure(descriptor);
            }

            /**
             * Returned in index order 0..2, each a nullable string serializer matching the element
             * types that deserialize and serialize use.
             */
            @Override
            public final KSerializer<?>[] childSerializers() {
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
            }
        }

        public static final class ResponseModelCompanion {
            public final KSerializer<ResponseModel> serializer() {
                return ResponseModelSerializer.instance;
            }
        }
    }

}
