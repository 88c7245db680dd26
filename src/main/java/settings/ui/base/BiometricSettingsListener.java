/*
 * Preference click handler whose behaviour is fixed by actionId at construction. 0 and 1 each pass
 * the fragment's view-model scope and a new biometric task to a.a_2.C. Any other value logs a
 * message and hands 15 to the fragment's biometricSettingsLauncher through a.
 */
package settings.ui.base;

import androidx.preference.Preference;

import app.support.AppUtils;

import jp.go.lorvevan.app.ui.settings.BiometricPrimaryTask;
import jp.go.lorvevan.app.ui.settings.BiometricSecondaryTask;
import jp.go.lorvevan.app.ui.settings.SettingsFragment;
import jp.go.lorvevan.app.ui.settings.SettingsFragmentViewModel;

import logging.AppLogger;

public final class BiometricSettingsListener implements Preference.OnPreferenceClickListener {
    public final int actionId;
    public final SettingsFragment fragment;

    public BiometricSettingsListener(SettingsFragment fragmentValue, int actionIdValue) {
        this.actionId = actionIdValue;
        this.fragment = fragmentValue;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preferenceValue) {
        // Per the preference API, returning false leaves the click to the preference's own
        // handling while true marks it consumed; only the default branch returns true.
        switch (actionId) {
            case 0: {
                SettingsFragmentViewModel model = fragment.getViewModel();
                a.a_2.C(AppUtils.viewModelScope(model), null, new BiometricPrimaryTask(model, null), 3);
                return false;
            }
            case 1: {
                SettingsFragmentViewModel model = fragment.getViewModel();
                a.a_2.C(AppUtils.viewModelScope(model), null, new BiometricSecondaryTask(model, null), 3);
                return false;
            }
            default: {
                AppLogger.tree.log("Launch biometrics settings.");
                Integer input = 15;
                fragment.biometricSettingsLauncher.a(input);
                return true;
            }
        }
    }
}
