package app.di;

import android.app.Application;

import app.util.Supplier;
import jp.go.lorvevan.app.MainApplication;

/**
 * Application base that owns the app-wide component manager and injects the application once at
 * startup.
 */
public abstract class BaseApplication extends Application implements Supplier {
    public final dagger.hilt.android.internal.managers.d componentManager = new dagger.hilt.android.internal.managers.d(new dagger.hilt.android.internal.managers.e_2() {
    });
    public boolean injected = false;

    @Override
    public final Object get() {
        return this.componentManager.b();
    }

    @Override
    public void onCreate() {
        // The flag limits injection to a single run. Injection happens before super.onCreate, so
        // injected fields are set first. The cast needs the concrete application to be
        // MainApplication.
        if (!this.injected) {
            this.injected = true;
            ((AppInjector) get()).injectApplication((MainApplication) this);
        }
        super.onCreate();
    }
}
