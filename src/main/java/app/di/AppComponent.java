package app.di;

public final class AppComponent extends AppComponentBase {
    public final AppComponent2 component;
    public d9.a_2<p8.a_2> serviceProvider;
    public final AppComponent self;

    /**
     * Builds a new t8.d on every get(); any sharing comes from the wrapper applied in the
     * constructor.
     */
    public static final class ServiceProvider<T> implements d9.a_2<T> {
        @Override
        public final T get() {
            return (T) new t8.d();
        }
    }

    public AppComponent(AppComponent2 component) {
        this.self = this;
        this.component = component;
        this.serviceProvider = x8.a_2.a(new ServiceProvider<>());
    }

    @Override
    public final p8.a_2 getService() {
        return this.serviceProvider.get();
    }

    @Override
    public final ViewModelFactory viewModelFactory() {
        // Returns a new factory on each call, sharing this component and the app component.
        return new ViewModelFactory(this.component, this.self);
    }
}
