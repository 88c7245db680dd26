/*
 * Converts a value of type T into a y for an outgoing request. It passes the stored content type,
 * saver and value to the Serializer's encode method and returns the result.
 */
package app.network.converter;

import lc.f_2;

import pb.k_2;

import wa.i_2;

import xb.s_2;
import xb.y;

public final class RequestConverter<T> implements f_2<T, y> {

    public final s_2 contentType;

    public final k_2<T> saver;

    public final Serializer serializer;

    public RequestConverter(s_2 contentType, pb.b_2 saver, Serializer serializer) {
        i_2.f(contentType, "contentType");
        i_2.f(serializer, "serializer");
        this.contentType = contentType;
        this.saver = saver;
        this.serializer = serializer;
    }

    @Override
    public final y a(T value) {
        // The encode result is declared as x_2, and this cast to y throws ClassCastException if
        // the object is not a y.
        return (y) this.serializer.encode(this.contentType, this.saver, value);
    }
}
