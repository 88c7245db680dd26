/*
 * Declares one no-argument inject call, listed in ActivityComponentBase among the entry points.
 */
package app.security;

/**
 * Injects the members of LoginActivity (it has none).
 */
public interface SecurityEntryPoint {
    void injectLoginActivity();
}
