/*
 * Base activity that wires Hilt injection. Each constructor registers an
 * ActivityInjectionCallback, which injects once a context exists. get creates one
 * ActivityComponentManager per instance on first use and returns its component. The default
 * ViewModel factory is wrapped by Hilt's activity factory.
 */
package app.webview;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import app.util.Supplier;
import jp.go.lorvevan.app.R;

public abstract class WebViewBaseActivity extends AppCompatActivity implements Supplier {
    public final Object componentLock;
    public volatile ActivityComponentManager componentManager;
    public boolean injected;

    public WebViewBaseActivity() {
        this.componentLock = new Object();
        this.injected = false;
        initInjection();
    }

    /**
     * The int parameter is not used; this constructor always passes R.layout.activity_webview to
     * the superclass.
     */
    public WebViewBaseActivity(int i) {
        super(R.layout.activity_webview);
        this.componentLock = new Object();
        this.injected = false;
        initInjection();
    }

    private void initInjection() {
        addOnContextAvailableListener(new ActivityInjectionCallback(this));
    }

    @Override
    public final Object get() {
        // Double-checked locking: once the volatile field is set, callers skip the lock, and the
        // second check under componentLock stops two threads that both saw null from each building
        // a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
