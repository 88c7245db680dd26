/*
 * One no-argument inject call, gathered into ActivityComponentBase with the other entry points.
 */
package app.logging;

/**
 * Injects the members of RequestNotifyPermissionActivity (it has none).
 */
public interface LoggingEntryPoint {
    void injectRequestNotifyPermissionActivity();
}
