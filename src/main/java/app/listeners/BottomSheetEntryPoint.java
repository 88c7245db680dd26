/*
 * Single-method callback that the scan-card sheet's generated component is cast to on first
 * attach.
 */
package app.listeners;

public interface BottomSheetEntryPoint {
    public void onBottomSheetReady();
}
