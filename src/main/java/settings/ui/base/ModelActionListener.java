/*
 * Preference click handler switched on actionId. 0 passes the view-model scope and a new
 * ModelListenerTask to a.a_2.C and returns false. Any other value does the same with a ModelTask
 * and returns true.
 */
package settings.ui.base;

import androidx.preference.Preference;

import app.support.AppUtils;

import jp.go.lorvevan.app.ui.settings.ModelListenerTask;
import jp.go.lorvevan.app.ui.settings.SettingsFragment;
import jp.go.lorvevan.app.ui.settings.SettingsFragmentViewModel;

public final class ModelActionListener implements Preference.OnPreferenceClickListener {
    public final int actionId;
    public final SettingsFragment fragment;

    public ModelActionListener(SettingsFragment fragmentValue, int actionIdValue) {
        super();
        actionId = actionIdValue;
        fragment = fragmentValue;
    }

    @Override // androidx.preference.Preference$OnPreferenceClickListener

    public final boolean onPreferenceClick(final Preference preferenceValue) {
        // Negative or large actionId values all take the default branch, so only 0 selects
        // ModelListenerTask.
        switch (actionId) {
            case 0: {
                SettingsFragmentViewModel model = fragment.getViewModel();
                a.a_2.C(AppUtils.viewModelScope(model), null, new ModelListenerTask(model, null), 3);
                return false;
            }
            default: {
                SettingsFragmentViewModel model = fragment.getViewModel();
                a.a_2.C(AppUtils.viewModelScope(model), null, new ModelTask(model, null), 3);
                return true;
            }
        }
    }
}
