/*
 * Cast target for the activity's generated component; ActivityInjector calls its single method
 * once per activity.
 */
package app.license.ui;

public interface LicenseActivityComponent {
    void injectLicenseActivity();
}
