/*
 * Contract for recording an HTTP request together with the response it produced; FileRequestLogger
 * implements it.
 */
package app.di;

import okhttp3.Request;
import okhttp3.Response;

public interface RequestLogger {
    void log(Request request, Response response);
}
