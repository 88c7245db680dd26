package app.di;

import app.info.AppInfoProvider;

/**
 * An AppInfoProvider whose invoke has no effect and keeps no state.
 */
public final class NoopListener implements AppInfoProvider {
    @Override
    public final void invoke() {
    }
}
