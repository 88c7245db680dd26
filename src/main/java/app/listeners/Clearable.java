/*
 * Declares one clear operation with no arguments and no result.
 */
package app.listeners;

public interface Clearable {
    public abstract void clear();
}
