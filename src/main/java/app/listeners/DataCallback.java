package app.listeners;

/**
 * Implementers define what is reset. Nothing here limits when it is called.
 */
public interface DataCallback {
    public abstract void reset();
}
