/*
 * Cast target for the fragment's generated component; InjectableFragment calls its single method
 * on the first attach.
 */
package app.license.ui;

public interface LicenseFragmentComponent {
    void injectLicenseFragment();
}
