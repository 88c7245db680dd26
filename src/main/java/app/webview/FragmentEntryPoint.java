/*
 * Injection hook that the fragment's component object is cast to and called through.
 */
package app.webview;

public interface FragmentEntryPoint {
    void inject();
}
