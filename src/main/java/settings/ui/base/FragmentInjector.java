/*
 * Injection entry point that HiltPreferenceFragment casts its generated component to.
 */
package settings.ui.base;

import jp.go.lorvevan.app.ui.settings.SettingsFragment;

public interface FragmentInjector {
    void inject(SettingsFragment fragment);
}
