package app.listeners;

/**
 * Implementers define what closing releases. Nothing here limits repeated calls.
 */
public interface Closeable {
    public abstract void close();
}
