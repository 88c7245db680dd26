package app.di;

/**
 * Keeps references to the app-level component and the activity component only.
 */
public final class ScreenComponent {
    public final ActivityComponent activityComponent;
    public final AppComponent2 component;

    public ScreenComponent(AppComponent2 component, AppComponent appComponent, ActivityComponent activityComponent) {
        this.component = component;
        this.activityComponent = activityComponent;
    }
}
