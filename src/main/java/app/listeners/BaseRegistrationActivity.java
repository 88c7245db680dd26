/*
 * Hilt-style base for RegistrationActivity. get lazily creates one ActivityComponentManager and
 * returns its generated component. The constructor registers RegistrationBackCallback, which uses
 * the component once the activity's context becomes available.
 */
package app.listeners;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import app.util.Supplier;

public abstract class BaseRegistrationActivity extends AppCompatActivity implements Supplier {
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();
    /**
     * Set by RegistrationBackCallback, so its entry-point call runs at most once per activity
     * instance.
     */
    public boolean handled = false;

    public BaseRegistrationActivity() {
        super();
        // Registered in the constructor, before any context exists, so the callback fires as soon
        // as one becomes available.
        addOnContextAvailableListener(new RegistrationBackCallback(this));
    }

    @Override
    public final Object get() {
        // Double-checked: the lock is taken only while no manager exists yet.
        if(componentManager == null) {
            synchronized(componentLock) {
                if(componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
