package app.license.ui;

/**
 * Injects the activity once, the first time this listener is called.
 */
public final class ActivityInjector implements b.b_2 {
    public final InjectableActivity activity;

    public ActivityInjector(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        // The flag limits injection to the first call. Later calls do nothing.
        if (!activity.injected) {
            activity.injected = true;
            ((LicenseActivityComponent) activity.b()).injectLicenseActivity();
        }
    }
}
