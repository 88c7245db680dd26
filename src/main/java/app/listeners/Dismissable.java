package app.listeners;

/**
 * Implementers define what is dismissed. Nothing here limits repeated calls.
 */
public interface Dismissable {
    public abstract void dismiss();
}
