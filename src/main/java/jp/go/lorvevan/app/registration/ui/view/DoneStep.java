/*
 * A stateless StepNavigationView step tied to layout step_navigation_done, reused through its
 * INSTANCE.
 */
package jp.go.lorvevan.app.registration.ui.view;

import jp.go.lorvevan.app.R;

public final class DoneStep extends StepNavigationView.Step {
    public static final DoneStep INSTANCE = new DoneStep();

    public DoneStep() {
        super(R.layout.step_navigation_done);
    }
}
