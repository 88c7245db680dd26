/*
 * One-argument callback, shared as instance, that null-checks its builder argument d, sets its
 * flag c to true and returns w_2.a.
 */
package app.userinfo;

import ka.w_2;

import ub.d;

import va.l_2;

import wa.i_2;
import wa.j_2;

public final class JsonConfig extends j_2 implements l_2 {
    public static final JsonConfig instance = new JsonConfig();

    public JsonConfig() {
        super(1);
    }

    @Override
    public final Object k(Object obj) {
        d builder = (d) obj;
        i_2.f(builder, "$this$Json");
        builder.c = true;
        return w_2.a;
    }
}
