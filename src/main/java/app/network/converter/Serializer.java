/*
 * Defines how a value becomes a request body and how a response body becomes a value.
 * FormatSerializer implements both around one format object. encode turns the value into a string
 * through format.b, settles on a charset and media type, and wraps the bytes in an x_2. decode
 * reads the body's string through k() and hands it, with the loader, to format.c.
 */
package app.network.converter;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

import pb.k_2;
import pb.m_2;

import ub.r_2;

import wa.i_2;

import xb.b0_2;
import xb.s_2;
import xb.x_2;

public abstract class Serializer {

    public abstract x_2 encode(s_2 contentType, k_2 saver, Object value);

    public abstract <T> T decode(pb.a_2<T> loader, b0_2 body);

    public abstract m_2 getFormat();

    public static final class FormatSerializer extends Serializer {

        public final m_2 format;

        /**
         * The r_2 passed in is stored as the m_2 that getFormat returns and that both encode and
         * decode use.
         */
        public FormatSerializer(r_2 format) {
            super();
            this.format = format;
        }

        @Override
        public final x_2 encode(s_2 contentType, k_2 saver, Object value) {
            i_2.f(contentType, "contentType");
            i_2.f(saver, "saver");
            String content = format.b(saver, value);
            i_2.f(content, "content");

            // c starts as db.a_2.b and is replaced only when contentType carries its own charset.
            // In both cases the chosen c is what turns content into bytes below.
            Charset c = db.a_2.b;
            Pattern typeRegex = s_2.d;
            Charset charset = contentType.a(null);
            s_2 mediaType;
            if (charset == null) {
                // no charset given: append UTF-8, or drop the media type if it cannot be parsed
                try {
                    mediaType = s_2.a_2.a(contentType + "; charset=utf-8");
                } catch (IllegalArgumentException e) {
                    mediaType = null;
                }
            } else {
                mediaType = contentType;
                c = charset;
            }
            // Both length arguments below come from this array, and the offset is 0, so the whole
            // encoded content is passed to x_2.
            byte[] bytes = content.getBytes(c);
            int length = bytes.length;
            yb.b_2.c(bytes.length, 0, length);
            return new x_2(mediaType, bytes, length, 0);
        }

        @Override
        public final <T> T decode(pb.a_2<T> loader, b0_2 body) {
            i_2.f(loader, "loader");
            i_2.f(body, "body");
            String content = body.k();
            return (T) format.c(loader, content);
        }

        @Override
        public final m_2 getFormat() {
            return format;
        }
    }
}
