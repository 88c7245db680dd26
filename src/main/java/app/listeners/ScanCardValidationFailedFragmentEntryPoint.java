/*
 * Declares the one call made on the component at first attach.
 */
package app.listeners;

public interface ScanCardValidationFailedFragmentEntryPoint {
    void injectScanCardValidationFailedFragment();
}
