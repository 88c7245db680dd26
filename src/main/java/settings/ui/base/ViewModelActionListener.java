/*
 * Preference click handler that acts only when actionId is 0, passing the view-model scope and a
 * new ViewModelTask to a.a_2.C; every path returns false.
 */
package settings.ui.base;

import androidx.preference.Preference;

import app.support.AppUtils;

import jp.go.lorvevan.app.ui.settings.SettingsFragment;
import jp.go.lorvevan.app.ui.settings.SettingsFragmentViewModel;
import jp.go.lorvevan.app.ui.settings.ViewModelTask;

public final class ViewModelActionListener implements Preference.OnPreferenceClickListener {
    public final int actionId;
    public final SettingsFragment fragment;

    public ViewModelActionListener(SettingsFragment fragmentValue, int actionIdValue) {
        this.actionId = actionIdValue;
        this.fragment = fragmentValue;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preferenceValue) {
        switch (actionId) {
            case 0: {
                SettingsFragmentViewModel model = fragment.getViewModel();
                a.a_2.C(AppUtils.viewModelScope(model), null, new ViewModelTask(model, null), 3);
                return false;
            }
            // Any other actionId does nothing and leaves the click unconsumed.
            default:
                return false;
        }
    }
}
