package app.di;

/**
 * Wraps a single AppComponent2 reference and does no work of its own.
 */
public final class ComponentHolder {
    public final AppComponent2 component;

    public ComponentHolder(AppComponent2 component) {
        this.component = component;
    }
}
