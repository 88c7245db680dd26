package tutorial;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import app.tutorial.TutorialEntryPoint;

/**
 * Hilt base of TermsOfServiceActivity and TutorialActivity: injects the activity once its context is available and supplies the Hilt
 * view-model factory.
 */
public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public BaseActivity() {
        super();
        // Injection waits for the context, which the component manager needs.
        addOnContextAvailableListener(context -> inject());
    }

    /**
     * Injects this activity, once.
     */
    protected void inject() {
        if (injected) {
            return;
        }
        injected = true;
        ((TutorialEntryPoint) generatedComponent()).injectTutorialActivity();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the manager is built at most once.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
