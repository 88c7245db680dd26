/*
 * A coroutine body that opens the given asset and reads it fully as UTF-8 text. It hands that text
 * and the SbomContainer serializer to the view model's json object, then returns the resulting
 * container's pom list. p builds a fresh copy bound to a new continuation and j runs that copy's
 * body, so each start reads the asset anew. The stream goes to a.a_2.p on both paths: with null
 * after success, and with the caught throwable before that throwable is rethrown.
 */
package app.license.ui;

import android.content.res.AssetManager;

import fb.x_2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import jp.go.lorvevan.app.ui.open_source_license.OpenSourceLicenseViewModel;

import ka.w_2;

import sbom.SbomContainer;

import va.p_2;

/**
 * Reads the license list JSON from the assets and decodes it.
 */
@qa.e_2(
        c = "jp.go.lorvevan.app.ui.open_source_license.OpenSourceLicenseViewModel$internalLoadLicenseList$2",
        f = "OpenSourceLicenseViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class LoadLicenseListContinuation extends qa.i_2 implements p_2 {

    public final AssetManager assetManager;
    public final String assetPath;
    public final OpenSourceLicenseViewModel viewModel;

    @Override
    public final Object j(Object coroutineScope, Object completion) {
        return ((LoadLicenseListContinuation) (Object) p((x_2) coroutineScope, (oa.d) completion)).r(w_2.a);
    }

    public LoadLicenseListContinuation(
            final AssetManager assetManager,
            final String assetPath,
            final OpenSourceLicenseViewModel viewModel,
            final oa.d<? super LoadLicenseListContinuation> continuation
    ) {
        super(continuation);
        this.assetManager = assetManager;
        this.assetPath = assetPath;
        this.viewModel = viewModel;
    }

    @Override
    public final oa.d<w_2> p(Object value, oa.d<?> continuation) {
        // Copies only the captured asset manager, path and view model; the value argument is not
        // used.
        return (oa.d<w_2>) (oa.d) new LoadLicenseListContinuation(assetManager, assetPath, viewModel, (oa.d) continuation);
    }

    @Override
    public final Object r(Object value) {
        try {
            a.a_2.L(value);
            InputStream inputStream = assetManager.open(assetPath);
            OpenSourceLicenseViewModel viewModel = this.viewModel;
            SbomContainer licenseContainer;
            try {
                InputStream inputStream2 = inputStream;
                StringWriter buffer = new StringWriter();
                Charset charset = StandardCharsets.UTF_8;
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream2, charset);
                // An InputStreamReader is never a BufferedReader, so this always takes the
                // wrapping branch with an 8192-char buffer.
                Reader bufferedReader = (Object) inputStreamReader instanceof BufferedReader
                        ? (BufferedReader) (Object) inputStreamReader
                        : new BufferedReader(inputStreamReader, 8192);
                char[] cArr = new char[8192];
                // Copies the text in 8192-char chunks until read returns -1; an empty asset leaves
                // an empty string for the json call.
                while (true) {
                    int read = bufferedReader.read(cArr);
                    if (read < 0) {
                        break;
                    }
                    buffer.write(cArr, 0, read);
                }
                String stringWriter = buffer.toString();
                ub.a_2 json = viewModel.json;
                licenseContainer = json.c(SbomContainer.Companion.serializer(), stringWriter);
            } catch (Throwable th) {
                // The inner throw re-raises the original throwable, but the finally runs first and
                // passes it and the stream to a.a_2.p.
                try {
                    throw th;
                } finally {
                    a.a_2.p(inputStream, th);
                }
            }
            a.a_2.p(inputStream, null);
            return licenseContainer.pomList;
        } catch (Throwable th) {
            // rethrow lets checked exceptions, such as the IOException that open can throw, leave
            // r unwrapped even though r declares none.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
