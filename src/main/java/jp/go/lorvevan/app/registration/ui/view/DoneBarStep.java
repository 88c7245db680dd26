/*
 * A stateless StepNavigationView step tied to layout step_navigation_bar_done, reused through its
 * INSTANCE.
 */
package jp.go.lorvevan.app.registration.ui.view;

import jp.go.lorvevan.app.R;

public final class DoneBarStep extends StepNavigationView.Step {
    public static final DoneBarStep INSTANCE = new DoneBarStep();

    public DoneBarStep() {
        super(R.layout.step_navigation_bar_done);
    }
}
