/*
 * Declares one callback, perform, which takes no arguments and returns nothing.
 */
package app.listeners;

public interface ActionCallback {
    public abstract void perform();
}
