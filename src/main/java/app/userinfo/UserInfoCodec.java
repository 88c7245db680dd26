package app.userinfo;

import pb.i_2;
import pb.n_2;

import rb.e_2;

import sb.c_2;
import sb.d;

import tb.b0_2;
import tb.l1;
import tb.z0;

import ub.r_2;
import ub.s_2;

public final class UserInfoCodec {
    /**
     * Shared instance built once with the settings from JsonConfig.
     */
    public static final r_2 json = s_2.a(JsonConfig.instance);

    /**
     * JSONレスポンス情報。
     */
    @i_2
    public static final class ResponseModel {
        public static final ResponseModelCompanion Companion = new ResponseModelCompanion();
        public final String accountId;
        public final String authToken;
        public final String metiId;

        /**
         * With no input every field is null.
         */
        public ResponseModel() {
            this.metiId = null;
            this.accountId = null;
            this.authToken = null;
        }

        /**
         * seen1 is a mask of fields read: 1 is metiId, 2 accountId, 4 authToken; a field whose bit
         * is clear becomes null.
         */
        public ResponseModel(int seen1, String str, String str2, String str3) {
            // The mask of required fields is 0, so this check never fires and all three fields are
            // optional.
            if ((seen1 & 0) != 0) {
                a.a_2.K(seen1, 0, ResponseModel.ResponseModelSerializer.descriptor);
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

        public static final class ResponseModelSerializer implements b0_2 {
            public static final ResponseModelSerializer instance = new ResponseModelSerializer();
            public static final z0 descriptor;

            static {
                // Element order fixes the indices 0..2 used by d, e and b; keep them in step when
                // adding a field.
                z0 desc = new z0("jp.go.lorvevan.app.utils.UserInfoUtils.ResponseModel", instance, 3);
                desc.l("meti_id", true);
                desc.l("account_id", true);
                desc.l("auth_token", true);
                descriptor = desc;
            }

            @Override
            public final void c() {
            }

            @Override
            public final e_2 a() {
                return descriptor;
            }

            @Override
            public final Object d(c_2 decoder) {
                wa.i_2.f(decoder, "decoder");
                z0 serialDesc = descriptor;
                sb.a_2 composite = decoder.b_6(serialDesc);
                composite.A();
                Object metiId = null;
                boolean reading = true;
                Object accountId = null;
                Object authToken = null;
                int seen = 0;
                while (reading) {
                    // -1 ends the loop; fields may come in any order, and a repeated field is read
                    // again with the previous value passed in.
                    int index = composite.b0(serialDesc);
                    if (index != -1) {
                        if (index == 0) {
                            metiId = composite.t(serialDesc, 0, l1.a, metiId);
                            seen |= 1;
                        } else if (index == 1) {
                            accountId = composite.t(serialDesc, 1, l1.a, accountId);
                            seen |= 2;
                        } else if (index == 2) {
                            authToken = composite.t(serialDesc, 2, l1.a, authToken);
                            seen |= 4;
                        } else {
                            // An index outside 0..2 fails decoding.
                            throw new n_2(index);
                        }
                    } else {
                        reading = false;
                    }
                }
                composite.c(serialDesc);
                // The seen mask, e.g. 5 when only meti_id and auth_token were read, decides which
                // values the constructor keeps.
                return new ResponseModel(seen, (String) metiId, (String) accountId, (String) authToken);
            }

            @Override
            public final void e(d encoder, Object obj) {
                ResponseModel value = (ResponseModel) obj;
                wa.i_2.f(encoder, "encoder");
                wa.i_2.f(value, "value");
                z0 serialDesc = descriptor;
                sb.b_2 output = encoder.b(serialDesc);
                // A null field is left out unless z0 is true; a non-null field is always written.
                if (output.z0(serialDesc) || value.metiId != null) {
                    output.G(serialDesc, 0, l1.a, value.metiId);
                }
                if (output.z0(serialDesc) || value.accountId != null) {
                    output.G(serialDesc, 1, l1.a, value.accountId);
                }
                if (output.z0(serialDesc) || value.authToken != null) {
                    output.G(serialDesc, 2, l1.a, value.authToken);
                }
                output.c(serialDesc);
            }

            @Override
            public final pb.b_2<?>[] b() {
                l1 stringSerializer = l1.a;
                // One serializer per element, in index order 0..2.
                return new pb.b_2[]{qb.a_2.b(stringSerializer), qb.a_2.b(stringSerializer), qb.a_2.b(stringSerializer)};
            }
        }

        public static final class ResponseModelCompanion {
            public final pb.b_2<ResponseModel> serializer() {
                return ResponseModelSerializer.instance;
            }
        }
    }

}
