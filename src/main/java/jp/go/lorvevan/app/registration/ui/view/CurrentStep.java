/*
 * A StepNavigationView step for layout step_navigation_current that also keeps an index, so it has
 * no shared instance.
 */
package jp.go.lorvevan.app.registration.ui.view;

import jp.go.lorvevan.app.R;

public final class CurrentStep extends StepNavigationView.Step {
    public final int index;

    public CurrentStep(int index) {
        super(R.layout.step_navigation_current);
        this.index = index;
    }
}
