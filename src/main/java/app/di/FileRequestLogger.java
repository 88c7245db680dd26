package app.di;

import app.info.DateTimeProvider;
import java.io.EOFException;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Appends a plain-text block for each request and response pair. The file is opened in append
 * mode, so earlier entries are kept.
 */
public final class FileRequestLogger implements RequestLogger {
    public final DateTimeProvider logContext;
    public final FileWriter writer;

    /**
     * Creates the directory when needed. An IO error from opening the file is rethrown unchecked.
     */
    public FileRequestLogger(DateTimeProvider dateTimeProvider, File file) {
        try {
            this.logContext = dateTimeProvider;
            file.mkdirs();
            this.writer = new FileWriter(new File(file, "null"), true);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Flushes after every line, so the file holds all lines written so far even if logging stops
     * partway.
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

    @Override
    public final void log(xb.w_2 request, xb.z_2 response) {
        try {
            wa.i_2.f(request, "request");
            wa.i_2.f(response, "response");
            // Read once, so the request and response blocks carry the same timestamp.
            String timestamp = this.logContext.currentDateTime();
            writeLine("---- Request Start----");
            writeLine(timestamp);
            xb.q_2 url = request.a;
            writeLine(request.b + " " + url);
            writeLine(String.valueOf(request.c));
            xb.y requestBody = request.d;
            if (requestBody != null) {
                writeLine("Content-Type: " + requestBody.b());
                writeLine("Content-Length: " + requestBody.a());
                jc.d buffer = new jc.d();
                String bodyText;
                try {
                    requestBody.c(buffer);
                    // The body is always decoded as UTF-8, whatever its Content-Type says.
                    Charset charset = StandardCharsets.UTF_8;
                    wa.i_2.e(charset, "UTF_8");
                    bodyText = buffer.H(buffer.p, charset);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        a.a_2.p(buffer, e);
                    }
                }
                a.a_2.p(buffer, null);
                writeLine(bodyText);
            }
            writeLine("---- Request End ----");
            writeLine("---- Response Start ----");
            writeLine(timestamp);
            writeLine(url + " " + response.r);
            writeLine(String.valueOf(response.t));
            xb.b0_2 responseBody = response.u;
            wa.i_2.c(responseBody);
            // Copy from a peeked source so the caller can still read the original body.
            jc.s_2 source = responseBody.e().peek();
            jc.d copy = new jc.d();
            source.q(Long.MAX_VALUE);
            // Equals the bytes now buffered in the peeked source. For example, 1200 buffered bytes
            // means the loop moves exactly 1200 bytes into copy. A source that ends early raises
            // EOFException.
            long remaining = Math.min(Long.MAX_VALUE, source.p.p);
            while (remaining > 0) {
                long read = source.R(copy, remaining);
                if (read == -1) {
                    throw new EOFException();
                }
                remaining -= read;
            }
            xb.s_2 contentType = responseBody.c();
            long contentLength = copy.p;
            xb.a0 copiedBody = new xb.a0(contentType, contentLength, copy);
            writeLine("");
            writeLine("Content-Type: " + contentType);
            writeLine("Content-Length: " + contentLength);
            writeLine(copiedBody.k());
            writeLine("---- Response End ----");
            writeLine("");
            FileWriter fileWriter = this.writer;
            if (fileWriter != null) {
                fileWriter.flush();
            }
        } catch (Throwable thrown) {
            // Any failure, including IO errors while writing the log, reaches the caller
            // unchecked.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, including checked IO errors, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
