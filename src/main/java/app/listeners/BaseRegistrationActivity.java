package app.listeners;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.util.Supplier;
import viewmodel.DefaultViewModelFactories;

/**
 * Activity base whose component manager is created lazily on the first get.
 */
public abstract class BaseRegistrationActivity extends AppCompatActivity implements Supplier {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    public final Object componentLock = new Object();
    /**
     * Set by RegistrationBackCallback so the entry point runs once per activity instance.
     */
    public boolean handled = false;

    public BaseRegistrationActivity() {
        super();
        x(new RegistrationBackCallback(this));
    }

    @Override
    public final Object get() {
        // Double-checked locking with the volatile field builds the manager at most once.
        if(componentManager == null) {
            synchronized(componentLock) {
                if(componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.b();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
