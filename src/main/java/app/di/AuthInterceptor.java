package app.di;

public final class AuthInterceptor implements xb.r_2 {
    public final RequestLogger delegate;

    public AuthInterceptor(RequestLogger delegate) {
        this.delegate = delegate;
    }

    /**
     * The request goes on unchanged and is logged with its response. If proceeding throws, nothing
     * is logged.
     */
    @Override
    public xb.z_2 a(cc.f_2 chain) {
        xb.w_2 request = chain.e;
        xb.z_2 response = chain.b(request);
        this.delegate.log(request, response);
        return response;
    }
}
