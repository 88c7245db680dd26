/*
 * View model for the registration-complete screen. It keeps the saved-state handle and repository,
 * creates the events field, and builds uiState from a default UiState. UiState pairs an int
 * progressVisibility with a complete-button flag and is Parcelable, writing and reading both
 * values in a fixed order. Dismiss is the only event.
 */
package jp.go.lorvevan.app.ui.qr;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dispatch.CoroutineDispatchers;

import kb.EventFlow;

import repository.AppStatusRepository;

import runtime.ArgumentChecks;

import scheduling.DefaultDispatcher;

public final class RegistrationCompleteFragmentViewModel extends ViewModel {

    public final SavedStateHandle savedStateHandle;

    public final AppStatusRepository appStatusRepository;

    public final EventFlow events;

    public final kb.j_2 uiState;

    public RegistrationCompleteFragmentViewModel(SavedStateHandle state, AppStatusRepository appStatusRepository) {
        ArgumentChecks.checkParameter(state, "state");
        ArgumentChecks.checkParameter(appStatusRepository, "appStatusRepository");
        this.savedStateHandle = state;
        this.appStatusRepository = appStatusRepository;
        DefaultDispatcher defaultDispatcher = CoroutineDispatchers.defaultDispatcher;
        this.events = androidx.activity.p_2.i(0, 0, 7);
        this.uiState = androidx.activity.q_2.e(new UiState(0));
    }

    public abstract static class Event {

        public static final class Dismiss extends Event {

            /**
             * Dismiss has no equals, so compare against this shared instance.
             */
            public static final Dismiss INSTANCE = new Dismiss();
        }

    }

    public static final class UiState implements Parcelable {

        public static final Parcelable.Creator<UiState> CREATOR = new Creator();
        public final int progressVisibility;
        public final boolean iscompleteButtonEnabled;

        public static final class Creator implements Parcelable.Creator<UiState> {
            @Override
            public UiState createFromParcel(Parcel parcel) {
                ArgumentChecks.checkParameter(parcel, "parcel");
                // Reads the visibility int first and then the flag, matching the order
                // writeToParcel writes them. Any nonzero flag int reads as true.
                return new UiState(parcel.readInt(), parcel.readInt() != 0);
            }

            @Override
            public UiState[] newArray(int i) {
                // Returns an array of the requested length with every slot null.
                return new UiState[i];
            }
        }

        public UiState() {
            this(0);
        }

        public UiState(int i) {
            // Default state: progressVisibility 8 and the complete button disabled.
            this(8, false);
        }

        public UiState(int i, boolean z) {
            this.progressVisibility = i;
            this.iscompleteButtonEnabled = z;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof UiState)) {
                return false;
            }
            UiState uiState = (UiState) other;
            if (this.progressVisibility != uiState.progressVisibility) {
                return false;
            }
            return this.iscompleteButtonEnabled == uiState.iscompleteButtonEnabled;
        }

        @Override
        public final int hashCode() {
            // Visibility 8 with the button enabled gives Integer.hashCode(8)*31+1 = 249.
            int iHashCode = Integer.hashCode(this.progressVisibility) * 31;
            return iHashCode + (this.iscompleteButtonEnabled ? 1 : 0);
        }

        @Override
        public final String toString() {
            return "UiState(progressVisibility=" + this.progressVisibility + ", iscompleteButtonEnabled=" + this.iscompleteButtonEnabled + ")";
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            ArgumentChecks.checkParameter(out, "out");
            out.writeInt(this.progressVisibility);
            // The flag is written as 1 or 0 because the reader turns the int back into a boolean
            // by comparing it with 0.
            out.writeInt(this.iscompleteButtonEnabled ? 1 : 0);
        }
    }
}
