/*
 * Appends a plain-text record of an HTTP exchange to network.log inside a given directory: the
 * request line, headers and body, then the response status, headers and body, with start and end
 * markers around each block and one shared timestamp. The response body is read through a peeked
 * copy, so the holder of the response can still consume it afterwards. Each line is flushed as
 * soon as it is written, and any error, checked or not, leaves log unchecked through sneakyThrow.
 */
package app.di;

import app.platform.DateTimeProvider;
import java.io.EOFException;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

public final class FileRequestLogger implements RequestLogger {
    /** The log's name in the directory given; Settings shares it from there (SettingsFragmentViewModel). */
    public static final String LOG_FILE_NAME = "network.log";

    /**
     * Supplies the timestamp text, read once per log call.
     */
    public final DateTimeProvider logContext;
    public final FileWriter writer;

    public FileRequestLogger(DateTimeProvider dateTimeProvider, File file) {
        try {
            this.logContext = dateTimeProvider;
            // Creates the directory and any missing parents; its result is ignored, so a failure
            // shows up only when the FileWriter below cannot open the file.
            file.mkdirs();
            // The true flag appends, so entries from earlier runs stay in the file.
            this.writer = new FileWriter(new File(file, LOG_FILE_NAME), true);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes the text and a newline, then flushes, so each line reaches the file even if the
     * process stops partway through an entry.
     */
    public final void writeLine(String line) throws IOException {
        FileWriter fileWriter = this.writer;
        if (fileWriter != null) {
            fileWriter.write(line);
        }
        FileWriter fileWriter2 = this.writer;
        if (fileWriter2 != null) {
            fileWriter2.write("\n");
        }
        FileWriter fileWriter3 = this.writer;
        if (fileWriter3 != null) {
            fileWriter3.flush();
        }
    }

    /**
     * A request without a body skips its content lines; the response block always has them and
     * ends with a blank line that separates entries.
     */
    @Override
    public final void log(Request request, Response response) {
        try {
            Intrinsics.checkNotNullParameter(request, "request");
            Intrinsics.checkNotNullParameter(response, "response");
            // Taken once so the request and response blocks carry the same time.
            String timestamp = this.logContext.currentDateTime();
            writeLine("---- Request Start----");
            writeLine(timestamp);
            HttpUrl url = request.url();
            writeLine(request.method() + " " + url);
            writeLine(String.valueOf(request.headers()));
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                writeLine("Content-Type: " + requestBody.contentType());
                // OkHttp reports -1 here when the body length is unknown.
                writeLine("Content-Length: " + requestBody.contentLength());
                Buffer buffer = new Buffer();
                String bodyText;
                try {
                    // Serialises the body into memory and decodes it as UTF-8 whatever its
                    // declared content type; on failure the buffer is closed and the error
                    // rethrown.
                    requestBody.writeTo(buffer);
                    Charset charset = StandardCharsets.UTF_8;
                    Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
                    bodyText = buffer.readString(buffer.size(), charset);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        buffer.close();
                    }
                }
                buffer.close();
                writeLine(bodyText);
            }
            writeLine("---- Request End ----");
            writeLine("---- Response Start ----");
            writeLine(timestamp);
            writeLine(url + " " + response.code());
            writeLine(String.valueOf(response.headers()));
            ResponseBody responseBody = response.body();
            // A response with no body fails here with NullPointerException after the request block
            // and response headers are already in the file.
            Intrinsics.checkNotNull(responseBody);
            // Copy from a peeked source so the caller can still read the original body.
            BufferedSource source = responseBody.source().peek();
            Buffer copy = new Buffer();
            // Makes the peeked source buffer the rest of the body, so the buffer size read next is
            // the full length to copy.
            source.request(Long.MAX_VALUE);
            long remaining = Math.min(Long.MAX_VALUE, source.getBuffer().size());
            while (remaining > 0) {
                // A -1 means the stream ended before the counted bytes arrived.
                long read = source.read(copy, remaining);
                if (read == -1) {
                    throw new EOFException();
                }
                remaining -= read;
            }
            MediaType contentType = responseBody.contentType();
            long contentLength = copy.size();
            // Wraps the copied bytes so that string() below decodes them with the response's
            // charset and drains only the copy.
            ResponseBody copiedBody = ResponseBody.create(contentType, contentLength, copy);
            writeLine("");
            writeLine("Content-Type: " + contentType);
            writeLine("Content-Length: " + contentLength);
            writeLine(copiedBody.string());
            writeLine("---- Response End ----");
            writeLine("");
            FileWriter fileWriter = this.writer;
            if (fileWriter != null) {
                fileWriter.flush();
            }
        } catch (Throwable thrown) {
            // Passes the original throwable, including IOException, unchanged to the caller of
            // log.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, including checked IO errors, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
