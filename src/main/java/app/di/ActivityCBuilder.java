/*
 * Collects the activity, then build() creates the ActivityComponent from the two app-level
 * components. activity must be called before build, or build throws.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.internal.Preconditions;

/**
 * Builds the activity component for one activity from the app-level components.
 */
public final class ActivityCBuilder implements ActivityComponentBuilder {
    public final AppComponent2 component;
    public final AppComponent appComponent;
    public Activity activity;

    public ActivityCBuilder(AppComponent2 component, AppComponent appComponent) {
        this.component = component;
        this.appComponent = appComponent;
    }

    @Override
    public final ActivityCBuilder activity(Activity activity) {
        // checkNotNull rejects a null activity here, at once, and not later at build time.
        this.activity = Preconditions.checkNotNull(activity);
        return this;
    }

    @Override
    public final dagger.hilt.android.components.ActivityComponent build() {
        Preconditions.checkState(this.activity != null, "Activity must be set");
        // The activity is only checked, not passed on. The component receives the two app
        // components alone.
        return new ActivityComponent(this.component, this.appComponent);
    }
}
