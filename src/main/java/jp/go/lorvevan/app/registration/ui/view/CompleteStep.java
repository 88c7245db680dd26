/*
 * A stateless StepNavigationView step tied to layout step_navigation_complete; the single shared
 * INSTANCE covers every use.
 */
package jp.go.lorvevan.app.registration.ui.view;

import jp.go.lorvevan.app.R;

public final class CompleteStep extends StepNavigationView.Step {
    public static final CompleteStep INSTANCE = new CompleteStep();

    public CompleteStep() {
        super(R.layout.step_navigation_complete);
    }
}
