package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class AppComponent extends ActivityRetainedComponentBase {
    public final AppComponent2 component;
    public Provider<ActivityRetainedLifecycle> serviceProvider;
    public final AppComponent self;

    /**
     * Builds a new RetainedLifecycleImpl on every get(); any sharing comes from the wrapper applied in the
     * constructor.
     */
    public static final class ServiceProvider<T> implements Provider<T> {
        @Override
        public final T get() {
            return (T) new RetainedLifecycleImpl();
        }
    }

    public AppComponent(AppComponent2 component) {
        this.self = this;
        this.component = component;
        this.serviceProvider = DoubleCheck.provider(new ServiceProvider<ActivityRetainedLifecycle>());
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return this.serviceProvider.get();
    }

    @Override
    public final ActivityCBuilder activityComponentBuilder() {
        // Returns a new builder on each call, sharing this component and the app component.
        return new ActivityCBuilder(this.component, this.self);
    }
}
