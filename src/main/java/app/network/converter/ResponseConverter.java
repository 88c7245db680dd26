/*
 * Turns a b0_2 into a T by passing it, with the stored loader, to the Serializer's decode method
 * and casting the result to T.
 */
package app.network.converter;

import lc.f_2;

import wa.i_2;

import xb.b0_2;

public final class ResponseConverter<T> implements f_2<b0_2, T> {

    public final pb.a_2<T> loader;

    public final Serializer serializer;

    public ResponseConverter(pb.b_2 loader, Serializer serializer) {
        i_2.f(serializer, "serializer");
        this.loader = loader;
        this.serializer = serializer;
    }

    @Override
    public final T a(b0_2 value) {
        i_2.f(value, "value");
        return (T) serializer.decode(loader, value);
    }
}
