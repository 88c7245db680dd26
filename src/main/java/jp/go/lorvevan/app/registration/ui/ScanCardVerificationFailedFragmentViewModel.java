/*
 * Holds a state holder and an event stream. The state is a label resource id and a remaining
 * count, starting as the empty-text resource and 0. The only event is Retry, which carries a
 * required ApType. UiState and Retry are value types, so equality follows their fields rather than
 * object identity.
 */
package jp.go.lorvevan.app.registration.ui;

import androidx.appcompat.widget.StringBuilderHelper;
import androidx.lifecycle.ViewModel;

import jp.go.lorvevan.app.R;

import flow.shared.EventFlow;
import flow.shared.SuspendSink;
import sharedflow.SharedFlowFactory;
import stateflow.StateFlowFactory;
import app.signing.ApType;
import internal.Intrinsics;

public final class ScanCardVerificationFailedFragmentViewModel extends ViewModel {

    public final EventFlow uiState;

    public final SuspendSink events;

    public ScanCardVerificationFailedFragmentViewModel() {
        // The seed shows the empty-text label and a count of 0.
        uiState = StateFlowFactory.create(new UiState(
            0
        ));
        events = SharedFlowFactory.create(
            0, 0, 7
        ) ;
    }

    public static final class UiState {

        public final int labelApTypeTextResId;

        /**
         * Held as a plain int with no range check, so any value, including a negative one, is
         * stored as given.
         */
        public final int remainCount;

        public UiState() {
            this(
                0
            ) ;
        }

        public UiState(int i) {
            // The int argument is ignored; the label becomes R.string.text_empty and the count 0.
            this(
                R.string.text_empty,
                0
            ) ;
        }

        public UiState(int labelApTypeTextResId, int remainCount) {
            this.labelApTypeTextResId = labelApTypeTextResId;
            this.remainCount = remainCount;
        }

        @Override
        public final String toString() {
            return StringBuilderHelper.appendAndClose(new StringBuilder("UiState(labelApTypeTextResId=").append(labelApTypeTextResId)
                    .append(", remainCount="), remainCount, ')');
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
            if (labelApTypeTextResId != other.labelApTypeTextResId) {
                return false;
            }
            return remainCount == other.remainCount;
        }

        @Override
        public final int hashCode() {
            // Example: label 5 and count 2 give 5*31+2 = 157. Large resource ids make it wrap.
            return labelApTypeTextResId * 31 + remainCount;
        }
    }

    public abstract static class Event {

        public static final class Retry extends Event {

            public final ApType apType;

            public Retry(ApType apType) {
                // A null apType is rejected before the field is assigned, so every Retry holds an
                // ApType.
                Intrinsics.checkNotNullParameter(apType, "apType");
                this.apType = apType;
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Retry)) {
                    return false;
                }
                Retry other = (Retry) o;
                // apType is compared with == (by reference), and hashCode uses the same single
                // field.
                return apType == other.apType;
            }

            @Override
            public final int hashCode() {
                return apType.hashCode();
            }

            @Override
            public final String toString() {
                return "Retry(apType=" + apType + ")";
            }
        }
    }
}
