package app.di;

import app.platform.AppInfoProvider;

/**
 * An AppInfoProvider whose invoke has no effect and keeps no state.
 */
public final class NoopListener implements AppInfoProvider {
    public final void invoke() {
    }

    @Override
    public final int getVersionCode() {
        return VERSION_CODE;
    }

    /** The app's version code, as in the manifest (2.0.6). */
    public static final int VERSION_CODE = 206;
}
