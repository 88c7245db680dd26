/*
 * Single-method interface declaring a retry callback for card scanning.
 */
package app.listeners;

public interface CardScanCallbacks {
    public void onRetry();
}
