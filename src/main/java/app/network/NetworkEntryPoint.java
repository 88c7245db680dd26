/*
 * A single parameterless inject call, listed among ActivityComponentBase's entry points.
 */
package app.network;

/**
 * Injects the members of AppLinksActivity (it has none).
 */
public interface NetworkEntryPoint {
    void injectAppLinksActivity();
}
