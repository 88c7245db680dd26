/*
 * Context-available listener. On its first notification only, it casts the activity's generated
 * component to RegistrationEntryPoint and calls onRegistrationStarted.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import jp.go.lorvevan.app.registration.ui.RegistrationActivity;

public final class RegistrationBackCallback implements OnContextAvailableListener {
    @Override
    public final void onContextAvailable(Context context) {
        BaseRegistrationActivity ra = activity;
        if(ra.handled)
            return;
        // Set before the call, so later notifications return early.
        ra.handled = true;
        RegistrationEntryPoint entryPoint = (RegistrationEntryPoint) ra.generatedComponent();
        // The activity must be a RegistrationActivity, or this cast throws ClassCastException.
        RegistrationActivity registrationActivity = (RegistrationActivity) ra;
        entryPoint.onRegistrationStarted();
    }

    public final BaseRegistrationActivity activity;

    public RegistrationBackCallback(BaseRegistrationActivity activity) {
        super();
        this.activity = activity;
    }
}
