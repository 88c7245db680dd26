package app.di;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Carries the app-level components into the view-model scope and stores only these two references.
 */
public final class ViewModelFactory implements ViewModelComponentBuilder {
    public final AppComponent2 dependencies;
    public final AppComponent singletons;

    public ViewModelFactory(AppComponent2 dependencies, AppComponent appComponent) {
        this.dependencies = dependencies;
        this.singletons = appComponent;
    }
}
