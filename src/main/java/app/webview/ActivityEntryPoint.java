/*
 * Injection hook that an activity's component object is cast to and called through.
 */
package app.webview;

public interface ActivityEntryPoint {
    void inject();
}
