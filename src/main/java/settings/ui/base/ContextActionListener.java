/*
 * Preference click handler switched on actionId. 0 passes the view-model scope and a
 * ContextListenerTask to a.a_2.C and returns false. Any other value builds a ContextTask from the
 * context fragment.i0 returns plus the view model, and returns true.
 */
package settings.ui.base;

import android.content.Context;

import androidx.preference.Preference;

import app.support.AppUtils;

import jp.go.lorvevan.app.ui.settings.ContextListenerTask;
import jp.go.lorvevan.app.ui.settings.SettingsFragment;
import jp.go.lorvevan.app.ui.settings.SettingsFragmentViewModel;

public final class ContextActionListener implements Preference.OnPreferenceClickListener {
    public final int actionId;
    public final SettingsFragment fragment;

    public ContextActionListener(SettingsFragment fragmentValue, int actionIdValue) {
        actionId = actionIdValue;
        fragment = fragmentValue;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preferenceValue) {
        // The view model is fetched at click time, not at construction, so each click uses
        // whatever getViewModel returns then.
        switch (actionId) {
            case 0: {
                SettingsFragmentViewModel model = fragment.getViewModel();
                a.a_2.C(AppUtils.viewModelScope(model), null, new ContextListenerTask(model, null), 3);
                return false;
            }
            default: {
                SettingsFragmentViewModel model = fragment.getViewModel();
                Context context = fragment.i0();
                a.a_2.C(AppUtils.viewModelScope(model), null, new ContextTask(context, "null", model, null), 3);
                return true;
            }
        }
    }
}
