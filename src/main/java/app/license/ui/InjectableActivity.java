package app.license.ui;

import androidx.lifecycle.j0_2;

/**
 * Base class for injectable activity.
 */
public abstract class InjectableActivity extends androidx.appcompat.app.e_2 implements w8.b_2 {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectableActivity() {
        super();
        // Registered in the constructor so that injection runs on the listener's first call.
        this.x(new ActivityInjector(this));
    }

    @Override
    public final Object b() {
        // Double-checked locking on a volatile field ensures only one component manager is
        // created, even across threads.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.b();
    }

    @Override
    public final j0_2.b_2 l() {
        return t8.a_2.a(this, super.l());
    }
}
