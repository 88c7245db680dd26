/*
 * Builder for view-model components. Both savedStateHandle() and viewModelLifecycle() must be
 * called, in either order, before build(). build() then creates a ViewModelComponentImpl from the
 * two app-level components and the saved-state handle.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.internal.Preconditions;

/**
 * Carries the app-level components into the view-model scope, with the saved state and lifecycle
 * of the view model being built.
 */
public final class ViewModelFactory implements ViewModelComponentBuilder {
    public final AppComponent2 dependencies;
    public final AppComponent singletons;
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelFactory(AppComponent2 dependencies, AppComponent appComponent) {
        this.dependencies = dependencies;
        this.singletons = appComponent;
    }

    @Override
    public final ViewModelFactory savedStateHandle(SavedStateHandle savedStateHandle) {
        // Null is rejected, and each setter returns this so that calls can be chained.
        this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
        return this;
    }

    @Override
    public final ViewModelFactory viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
        return this;
    }

    @Override
    public final ViewModelComponent build() {
        // build() fails with the matching message if either setter was skipped. The checks run in
        // this order, so a missing handle is reported first.
        Preconditions.checkState(this.savedStateHandle != null, "SavedStateHandle must be set");
        Preconditions.checkState(this.viewModelLifecycle != null, "ViewModelLifecycle must be set");
        return new ViewModelComponentImpl(this.dependencies, this.singletons, this.savedStateHandle);
    }
}
