/*
 * Single-method callback that the complete fragment's component is cast to on first attach.
 */
package app.listeners;

public interface CompleteFragmentCallbacks {
    public void onComplete();
}
