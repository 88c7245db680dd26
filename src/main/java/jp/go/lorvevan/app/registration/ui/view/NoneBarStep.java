/*
 * A stateless StepNavigationView step tied to layout step_navigation_bar_none, reused through its
 * INSTANCE.
 */
package jp.go.lorvevan.app.registration.ui.view;

import jp.go.lorvevan.app.R;

public final class NoneBarStep extends StepNavigationView.Step {
    public static final NoneBarStep INSTANCE = new NoneBarStep();

    public NoneBarStep() {
        super(R.layout.step_navigation_bar_none);
    }
}
