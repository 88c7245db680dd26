/*
 * Holds a state holder and an event stream. The state is two string-resource ids, a label and a
 * description, which both start as the empty-text resource. The only event is the Finish
 * singleton. UiState is an immutable value type whose equality and hash depend on both ids.
 */
package jp.go.lorvevan.app.registration.ui;

import androidx.appcompat.widget.StringBuilderHelper;
import androidx.lifecycle.ViewModel;

import jp.go.lorvevan.app.R;

import flow.shared.EventFlow;
import flow.shared.SuspendSink;
import sharedflow.SharedFlowFactory;
import stateflow.StateFlowFactory;

public final class ScanCardVerificationBlockedFragmentViewModel extends ViewModel {

    public final EventFlow uiState;

    public final SuspendSink events;

    public ScanCardVerificationBlockedFragmentViewModel() {
        // The seed state shows empty text in both places until a state with real resource ids
        // replaces it.
        uiState = StateFlowFactory.create(new UiState(
            0
        ));
        events = SharedFlowFactory.create(
            0, 0, 7
        ) ;
    }

    public static final class UiState {

        public final int labelApTypeTextResId;

        public final int descriptionTextResId;

        public UiState() {
            this(
                0
            ) ;
        }

        public UiState(int i) {
            // The int argument is ignored; both ids become R.string.text_empty.
            this(
                R.string.text_empty,
                R.string.text_empty
            ) ;
        }

        public UiState(int labelApTypeTextResId, int descriptionTextResId) {
            this.labelApTypeTextResId = labelApTypeTextResId;
            this.descriptionTextResId = descriptionTextResId;
        }

        @Override
        public final String toString() {
            // The description id is appended last.
            return StringBuilderHelper.appendAndClose(new StringBuilder("UiState(labelApTypeTextResId=").append(labelApTypeTextResId)
                    .append(", descriptionTextResId="), descriptionTextResId, ')');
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
            // Both ids must match; the label is checked first.
            if (labelApTypeTextResId != other.labelApTypeTextResId) {
                return false;
            }
            return descriptionTextResId == other.descriptionTextResId;
        }

        @Override
        public final int hashCode() {
            // Example: label 2 and description 3 give 2*31+3 = 65. Real resource ids overflow and
            // wrap, which is still a valid hash.
            return labelApTypeTextResId * 31 + descriptionTextResId;
        }
    }

    public abstract static class Event {

        public static final class Finish extends Event {

            public static final Finish INSTANCE = new Finish();
        }
    }
}
