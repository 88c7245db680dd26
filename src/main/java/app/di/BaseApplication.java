/*
 * Creates the application's dependency graph on demand and injects the application into it once,
 * at the start of onCreate, before the platform's own onCreate runs; get exposes that same graph
 * to anything holding this application as a Supplier.
 */
package app.di;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import app.util.Supplier;
import jp.go.lorvevan.app.MainApplication;

public abstract class BaseApplication extends Application implements Supplier {
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return new AppComponent2(new ApplicationContextModule(BaseApplication.this));
        }
    });
    public boolean injected = false;

    @Override
    public final Object get() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag stops a repeated onCreate call from injecting twice; the cast means the running
        // subclass must be MainApplication.
        if (!this.injected) {
            this.injected = true;
            ((AppInjector) get()).injectApplication((MainApplication) this);
        }
        super.onCreate();
    }
}
