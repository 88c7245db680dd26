/*
 * Forwards each request down the chain unchanged, then passes both the request and the response it
 * produced to the RequestLogger before returning that same response.
 */
package app.di;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {
    public final RequestLogger delegate;

    public AuthInterceptor(RequestLogger delegate) {
        this.delegate = delegate;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        this.delegate.log(request, response);
        return response;
    }
}
