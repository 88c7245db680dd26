package app.listeners;

/**
 * Implementers define what refreshing reloads. Nothing here limits when it is called.
 */
public interface Refreshable {
    public abstract void refresh();
}
