/*
 * Builds the request and response converters for a given Type. Each method gets a loader by
 * passing the value of the serializer format's a() and the type to a.a_2.F, then wraps that loader
 * together with the shared serializer. Only the request side also receives the factory's content
 * type, which it later passes to encode.
 */
package app.network.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import lc.b0_2;
import lc.f_2;

import wa.i_2;

import xb.s_2;
import xb.y;

public final class SerializationConverterFactory extends f_2.a_2 {

    public final s_2 contentType;

    public final Serializer serializer;

    public SerializationConverterFactory(s_2 contentType, Serializer.FormatSerializer serializer) {
        this.contentType = contentType;
        this.serializer = serializer;
    }

    @Override
    public final f_2<?, y> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, b0_2 retrofit) {
        i_2.f(type, "type");
        i_2.f(methodAnnotations, "methodAnnotations");
        i_2.f(retrofit, "retrofit");
        pb.b_2 loader = a.a_2.F(serializer.getFormat().a(), type);
        // The loader built from the type becomes the request converter's saver, so this object
        // drives both lookups for a type.
        return new RequestConverter(contentType, loader, serializer);
    }

    @Override
    public final f_2<xb.b0_2, ?> b(Type type, Annotation[] annotations, b0_2 retrofit) {
        i_2.f(type, "type");
        i_2.f(annotations, "annotations");
        i_2.f(retrofit, "retrofit");

        // A new loader is built on every call rather than cached, so each response converter gets
        // its own.
        pb.b_2 loader = a.a_2.F(serializer.getFormat().a(), type);
        return new ResponseConverter(loader, serializer);
    }
}
