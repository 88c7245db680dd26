/*
 * A StepNavigationView step with no state of its own, tied to layout step_navigation_bar_current,
 * so the shared INSTANCE is enough.
 */
package jp.go.lorvevan.app.registration.ui.view;

import jp.go.lorvevan.app.R;

public final class CurrentBarStep extends StepNavigationView.Step {
    public static final CurrentBarStep INSTANCE = new CurrentBarStep();

    public CurrentBarStep() {
        super(R.layout.step_navigation_bar_current);
    }
}
