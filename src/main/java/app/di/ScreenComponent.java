/*
 * Builder for fragment-level components. fragment() must be called before build(), which then
 * creates a FragmentComponentImpl from the application and activity components.
 */
package app.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.internal.Preconditions;

/**
 * Keeps references to the app-level component and the activity component only; builds the
 * fragment component for the fragment it is given.
 */
public final class ScreenComponent implements FragmentComponentBuilder {
    public final ActivityComponent activityComponent;
    public final AppComponent2 component;
    public Fragment fragment;

    public ScreenComponent(AppComponent2 component, AppComponent appComponent, ActivityComponent activityComponent) {
        this.component = component;
        this.activityComponent = activityComponent;
    }

    @Override
    public final ScreenComponent fragment(Fragment fragment) {
        // A null fragment is rejected here, and returning this allows the fragment(f).build()
        // chain.
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
    }

    @Override
    public final FragmentComponent build() {
        // Calling build() without a prior fragment() fails with the message below. The builder
        // stays usable, and a later fragment() call replaces the stored fragment.
        Preconditions.checkState(this.fragment != null, "Fragment must be set");
        return new FragmentComponentImpl(this.component, this.activityComponent);
    }
}
