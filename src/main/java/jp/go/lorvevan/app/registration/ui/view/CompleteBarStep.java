/*
 * A StepNavigationView step with no state of its own, tied to layout step_navigation_bar_complete,
 * so the shared INSTANCE is enough.
 */
package jp.go.lorvevan.app.registration.ui.view;

import jp.go.lorvevan.app.R;

public final class CompleteBarStep extends StepNavigationView.Step {
    public static final CompleteBarStep INSTANCE = new CompleteBarStep();

    public CompleteBarStep() {
        super(R.layout.step_navigation_bar_complete);
    }
}
