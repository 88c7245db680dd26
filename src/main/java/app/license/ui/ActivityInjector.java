/*
 * Runs the activity's one-time injection when its context first becomes available. The activity's
 * flag is set before the component's inject call, so later context callbacks on the same activity
 * skip it.
 */
package app.license.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Injects the activity once, the first time this listener is called.
 */
public final class ActivityInjector implements OnContextAvailableListener {
    public final InjectableActivity activity;

    public ActivityInjector(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!activity.injected) {
            activity.injected = true;
            ((LicenseActivityComponent) activity.generatedComponent()).injectLicenseActivity();
        }
    }
}
