/*
 * View model for the main activity that keeps the saved-state handle it is given, the shared
 * events object, an atomic started flag and a state holder seeded with a parcelable UiState.
 * UiState holds only the selected tab. It can be written to a Parcel, so the tab can survive
 * process recreation. Each new view model starts with started false and a fresh default UiState.
 */
package jp.go.lorvevan.app.ui.main;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.h_2;
import androidx.appcompat.widget.f1_2;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import events.SharedEvents;

import flow.StateHolder;

import internal.Intrinsics;

import java.util.concurrent.atomic.AtomicBoolean;

import server.TfaServerApi;

import state.StateHolders;

import unnamed.IntUtil;

public final class MainActivityViewModel extends ViewModel {

    public final SavedStateHandle state;

    public final SharedEvents sharedEvents;

    public final StateHolder uiState;

    /**
     * Begins false for every new view model; because it is atomic, any thread can read or flip it
     * without extra locking.
     */
    public final AtomicBoolean started;

    public static final class UiState implements Parcelable {
        /**
         * Android finds this creator through the static CREATOR field when it rebuilds a UiState
         * from a Parcel.
         */
        public static final android.os.Parcelable.Creator<UiState> CREATOR = new UiStateCreator();

        /**
         * The tab index is the only state, so equals, hashCode and the parcel form all depend on
         * this value alone.
         */
        public final int selectedTab;

        // Default-value constructor: the argument is ignored and the first tab is selected.
        public UiState(int ignored) {
            this(1, (IntUtil) null);
        }

        public UiState(int selectedTab, IntUtil marker) {
            f1_2.k(selectedTab, "selectedTab");
            this.selectedTab = selectedTab;
        }

        @Override
        public final int describeContents() {
            // Zero tells Android the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof UiState)) {
                    return false;
                }
                // Two states are equal exactly when they select the same tab.
                return this.selectedTab == ((UiState) obj).selectedTab;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return IntUtil.b(this.selectedTab);
        }

        @Override
        public final String toString() {
            return "UiState(selectedTab=" + h_2.k(this.selectedTab) + ')';
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            Intrinsics.f(out, "out");
            // The tab is stored as one string and nothing else. createFromParcel reads back
            // exactly one string, so any field added here must be written and read in the same
            // order in both places.
            out.writeString(h_2.j(this.selectedTab));
        }

        public UiState() {
            // Chains through UiState(0) to UiState(1, null), so a no-argument state selects tab 1.
            this(0);
        }

        public static final class UiStateCreator implements android.os.Parcelable.Creator<UiState> {
            @Override
            public final UiState createFromParcel(Parcel parcel) {
                Intrinsics.f(parcel, "parcel");
                // Reads the single string written by writeToParcel and passes null as the marker,
                // as the default constructor does.
                return new UiState(h_2.n(parcel.readString()), null);
            }

            @Override
            public final UiState[] newArray(int size) {
                return new UiState[size];
            }
        }
    }

    public MainActivityViewModel(SavedStateHandle state) {
        Intrinsics.f(state, "state");
        this.state = state;
        this.sharedEvents = TfaServerApi.b;
        // UiState(0) resolves to tab 1, so the holder starts on that tab.
        this.uiState = StateHolders.c(new UiState(0));
        this.started = new AtomicBoolean(false);
    }
}
