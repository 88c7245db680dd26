/*
 * Base activity that ties each subclass to its Hilt activity component. The constructors register
 * a context-available listener that calls inject. inject builds the component manager lazily
 * through generatedComponent and casts the component to the entry point for the concrete activity
 * type. The injected flag limits injection to one run. The manager is shared across threads
 * through a volatile field guarded by componentLock.
 */
package base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import app.firebase.FirebaseEntryPoint;
import app.logging.LoggingEntryPoint;
import app.migration.MigrationEntryPoint;
import app.network.NetworkEntryPoint;
import app.security.SecurityEntryPoint;
import app.tutorial.TutorialEntryPoint;
import jp.go.lorvevan.app.registration.ui.AppLinksActivity;
import jp.go.lorvevan.app.ui.login.LoginActivity;
import jp.go.lorvevan.app.ui.main.MainActivity;
import jp.go.lorvevan.app.ui.migration.MigrationActivity;
import jp.go.lorvevan.app.ui.request_notify_permission.RequestNotifyPermissionActivity;
import jp.go.lorvevan.app.ui.terms_of_service.TermsOfServiceActivity;
import jp.go.lorvevan.app.ui.tutorial.TutorialActivity;

/**
 * Hilt base of the app's activities (MainActivity, LoginActivity, AppLinksActivity, MigrationActivity,
 * RequestNotifyPermissionActivity, TermsOfServiceActivity, TutorialActivity): injects the activity's members
 * once its context is available and supplies the Hilt view-model factory.
 */
public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile, so a thread that reads it outside the lock sees a fully built manager. It stays
     * null until generatedComponent first runs.
     */
    public volatile ActivityComponentManager componentManager;

    /**
     * Dedicated lock object for the double-checked creation of componentManager.
     */
    public final Object componentLock = new Object();

    public boolean injected = false;

    public BaseActivity() {
        super();
        // Both constructors end here, so every subclass gets the listener whatever layout
        // constructor it uses.
        initInjection();
    }

    public BaseActivity(int contentLayoutId) {
        super(contentLayoutId);
        initInjection();
    }

    private void initInjection() {
        // Injection waits for the context, which the component manager needs.
        addOnContextAvailableListener(context -> inject());
    }

    /**
     * Injects this activity through the injector of its own class, once.
     */
    protected void inject() {
        if (injected) {
            return;
        }
        // Set before the component is fetched, so a lookup or cast that throws is not retried on a
        // later context callback.
        injected = true;
        Object component = generatedComponent();
        // The checks run in order and the first match wins. An activity type not listed here gets
        // nothing injected.
        if (this instanceof MainActivity) {
            ((FirebaseEntryPoint) component).injectMainActivity((MainActivity) this);
        } else if (this instanceof LoginActivity) {
            ((SecurityEntryPoint) component).injectLoginActivity();
        } else if (this instanceof AppLinksActivity) {
            ((NetworkEntryPoint) component).injectAppLinksActivity();
        } else if (this instanceof MigrationActivity) {
            ((MigrationEntryPoint) component).injectMigrationActivity();
        } else if (this instanceof RequestNotifyPermissionActivity) {
            ((LoggingEntryPoint) component).injectRequestNotifyPermissionActivity();
        } else if (this instanceof TermsOfServiceActivity || this instanceof TutorialActivity) {
            ((TutorialEntryPoint) component).injectTutorialActivity();
        }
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
        // Every call goes through the same manager, so later callers get the component built for
        // this activity.
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the activity's default factory, passing it to Hilt as the delegate for view models
        // Hilt does not provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
