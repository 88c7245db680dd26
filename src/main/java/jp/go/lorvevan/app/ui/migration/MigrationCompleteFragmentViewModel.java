/*
 * View model for a migration-complete screen that exposes the shared events object, a state holder
 * for one button flag and an event sink. Its only event is a field-free Dismissed.
 */
package jp.go.lorvevan.app.ui.migration;

import androidx.lifecycle.ViewModel;

import events.SharedEvents;

import flow.StateHolder;
import flow.shared.SuspendSink;

import server.TfaServerApi;

import state.StateHolders;

public final class MigrationCompleteFragmentViewModel extends ViewModel {

    public final SharedEvents sharedEvents;

    public final StateHolder uiState;

    public final SuspendSink eventSink;

    public static final class UiState {

        /**
         * Only the constructor assigns this flag, and it always sets it to true, so every UiState
         * built here has the button enabled.
         */
        public final boolean isCompleteButtonEnabled;

        // Default-value constructor: the argument is ignored and the button starts enabled.
        public UiState(int ignored) {
            this.isCompleteButtonEnabled = true;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof UiState)) {
                    return false;
                }
                // Equality depends only on the button flag, so any two enabled states are equal.
                return this.isCompleteButtonEnabled == ((UiState) obj).isCompleteButtonEnabled;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Maps true to 1 and false to 0. The check below keeps the result at 1 for true, so an
            // enabled state hashes to 1.
            int hash = this.isCompleteButtonEnabled ? 1 : 0;
            if (hash != 0) {
                hash = 1;
            }
            return hash;
        }

        @Override
        public final String toString() {
            return "UiState(isCompleteButtonEnabled=" + this.isCompleteButtonEnabled + ')';
        }

        public UiState() {
            // Delegates to UiState(0), so a no-argument state also has the button enabled.
            this(0);
        }
    }

    public static abstract class Event {

        public static final class Dismissed extends Event {

            public static final Dismissed INSTANCE = new Dismissed();
        }
    }

    public MigrationCompleteFragmentViewModel() {
        this.sharedEvents = TfaServerApi.b;
        // The holder starts with the button enabled.
        this.uiState = StateHolders.c(new UiState(0));
        this.eventSink = a.a_2.d(0, 0, 7);
    }
}
