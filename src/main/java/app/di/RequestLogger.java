package app.di;

/**
 * Called with a completed request and its response, as a pair.
 */
public interface RequestLogger {
    void log(xb.w_2 request, xb.z_2 response);
}
