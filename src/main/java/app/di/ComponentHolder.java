package app.di;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

/**
 * Wraps a single AppComponent2 reference; build() makes the activity-retained component from it.
 */
public final class ComponentHolder implements ActivityRetainedComponentBuilder {
    public final AppComponent2 component;

    public ComponentHolder(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public final ActivityRetainedComponent build() {
        return new AppComponent(this.component);
    }
}
