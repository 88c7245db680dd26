/*
 * Keeps one flag of view state, whether the next button is enabled, in a state holder that starts
 * with the button disabled. UiState is an immutable value type whose equals, hashCode and toString
 * all depend only on that flag, so two states built with the same flag compare equal.
 */
package jp.go.lorvevan.app.registration.ui;

import androidx.lifecycle.ViewModel;

import flow.shared.EventFlow;
import stateflow.StateFlowFactory;

public final class InputPasswordFragmentViewModel extends ViewModel {

    public final EventFlow uiState;

    /**
     * The seed state has the next button disabled, so the screen starts with it off until a new
     * UiState with true is supplied.
     */
    public InputPasswordFragmentViewModel() {
        uiState = StateFlowFactory.create(new UiState(
            false
        ));
    }

    public static final class UiState {

        public final boolean isNextButtonEnabled;

        public UiState() {
            // The no-argument form is the same as passing false.
            this(
                false
            ) ;
        }

        public UiState(boolean isNextButtonEnabled) {
            this.isNextButtonEnabled = isNextButtonEnabled;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof UiState)) {
                return false;
            }
            UiState other = (UiState) o;
            return isNextButtonEnabled == other.isNextButtonEnabled;
        }

        @Override
        public final int hashCode() {
            // Maps true to 1 and false to 0, which agrees with equals comparing only the flag.
            return isNextButtonEnabled ? 1 : 0;
        }

        @Override
        public final String toString() {
            return "UiState(isNextButtonEnabled=" + isNextButtonEnabled + ")";
        }
    }

}
