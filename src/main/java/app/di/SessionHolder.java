package app.di;

/**
 * Wraps a single AppComponent2 reference and does no work of its own.
 */
public final class SessionHolder {
    public final AppComponent2 component;

    public SessionHolder(AppComponent2 component) {
        this.component = component;
    }
}
