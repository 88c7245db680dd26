/*
 * A view model for the walkthrough screens that keeps an app status repository and the IO
 * dispatcher, a state flow holding which next buttons are enabled, and an event flow. The state
 * starts with both buttons enabled. The Finish and Next events are single shared instances, which
 * makes them easy to compare.
 */
package jp.go.lorvevan.app.ui.walkthrough;

import androidx.activity.p_2;
import androidx.activity.q_2;
import androidx.lifecycle.ViewModel;

import coroutine.AppDispatchers;

import flow.EventFlow;
import flow.MutableStateFlow;

import dispatcher.IoDispatcher;

import repository.AppStatusRepository;

public final class WalkthroughFragmentViewModel extends ViewModel {

    public final AppStatusRepository appStatusRepository;

    public final IoDispatcher dispatcher;

    public final MutableStateFlow uiState;

    public final EventFlow events;

    public WalkthroughFragmentViewModel(final AppStatusRepository appStatusRepository) {
        super();
        this.appStatusRepository = appStatusRepository;
        this.dispatcher = AppDispatchers.IO;
        // The initial state has both next buttons enabled.
        this.uiState = q_2.e(new WalkthroughUiState(0));
        this.events = p_2.i(0, 0, 7);
    }

    public static final class WalkthroughUiState {

        public final boolean isFirstNextButtonEnabled;

        public final boolean isSecondNextButtonEnabled;

        /**
         * Delegates to the int constructor, so both paths give the same all-enabled state.
         */
        public WalkthroughUiState() {
            this(0);
        }

        /**
         * The int argument is ignored, and both flags are always set to true.
         */
        public WalkthroughUiState(int i) {
            this.isFirstNextButtonEnabled = true;
            this.isSecondNextButtonEnabled = true;
        }

        /**
         * Two states are equal only when both button flags match.
         */
        public boolean equals(Object other) {
            if (this == other)
                return true;
            if (!(other instanceof WalkthroughUiState))
                return false;
            WalkthroughUiState other1 = (WalkthroughUiState)other;
            if (this.isFirstNextButtonEnabled != other1.isFirstNextButtonEnabled)
                return false;
            return this.isSecondNextButtonEnabled == other1.isSecondNextButtonEnabled;
        }

        /**
         * With both flags true this gives 1 * 31 + 1 = 32, and with both false it gives 0.
         */
        public int hashCode() {
            final int result = (this.isFirstNextButtonEnabled ? 1 : 0) * 31;
            return result + (this.isSecondNextButtonEnabled ? 1 : 0);
        }

        public String toString() {
            return "UiState(isFirstNextButtonEnabled=" + this.isFirstNextButtonEnabled + ", isSecondNextButtonEnabled=" + this.isSecondNextButtonEnabled + ')';
        }
    }

    public abstract static class WalkthroughEvent {

        /**
         * There is no equals override, so a Finish event matches only its shared instance by
         * identity.
         */
        public static final class Finish extends WalkthroughEvent {

            /**
             * The single shared Finish event is reused for every emission.
             */
            public static final Finish instance = new Finish();
        }

        public static final class Next extends WalkthroughEvent {

            /**
             * The single shared Next event is reused for every emission.
             */
            public static final Next instance = new Next();
        }
    }
}
