/*
 * View model for the notification-permission screen. It holds an app-status repository, the shared
 * events object, a state holder for two button flags and an event sink. The screen can emit either
 * Dismissed or NavigateToSettings, and each is a field-free singleton. The state starts with both
 * buttons enabled.
 */
package jp.go.lorvevan.app.ui.request_notify_permission;

import androidx.lifecycle.ViewModel;

import events.SharedEvents;

import flow.StateHolder;
import flow.shared.SuspendSink;

import internal.Intrinsics;

import app.prefs.AppStatusRepository;

import server.TfaServerApi;

import state.StateHolders;

public final class RequestNotifyPermissionFragmentViewModel extends ViewModel {

    public final AppStatusRepository appStatusRepository;

    public final SharedEvents sharedEvents;

    public final StateHolder uiState;

    public final SuspendSink eventSink;

    public static final class UiState {

        /**
         * Kept separate from the refuse flag so each button can be enabled or disabled on its own.
         */
        public final boolean isConfigureButtonEnabled;

        public final boolean isRefuseButtonEnabled;

        public UiState(boolean isConfigureButtonEnabled, boolean isRefuseButtonEnabled) {
            this.isConfigureButtonEnabled = isConfigureButtonEnabled;
            this.isRefuseButtonEnabled = isRefuseButtonEnabled;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof UiState)) {
                    return false;
                }
                UiState uiState = (UiState) obj;
                // States are equal only when both button flags match.
                if (this.isConfigureButtonEnabled != uiState.isConfigureButtonEnabled || this.isRefuseButtonEnabled != uiState.isRefuseButtonEnabled) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public final int hashCode() {
            int configure = this.isConfigureButtonEnabled ? 1 : 0;
            int result = configure * 31;
            int refuse = this.isRefuseButtonEnabled ? 1 : 0;
            // Each flag maps to 1 or 0, and the configure flag is weighted by 31. (true, true)
            // gives 32, (true, false) gives 31, (false, true) gives 1 and (false, false) gives 0,
            // so all four states hash differently.
            return result + refuse;
        }

        @Override
        public final String toString() {
            return "UiState(isConfigureButtonEnabled=" + this.isConfigureButtonEnabled + ", isRefuseButtonEnabled=" + this.isRefuseButtonEnabled + ')';
        }

        public UiState() {
            // Both buttons start enabled, as they do in the constructor's initial state.
            this(true, true);
        }
    }

    public static abstract class Event {

        public static final class Dismissed extends Event {

            public static final Dismissed INSTANCE = new Dismissed();
        }

        public static final class NavigateToSettings extends Event {

            /**
             * Field-free, so one shared instance serves every request to open the settings.
             */
            public static final NavigateToSettings INSTANCE = new NavigateToSettings();
        }
    }

    public RequestNotifyPermissionFragmentViewModel(AppStatusRepository appStatusRepository) {
        Intrinsics.f(appStatusRepository, "appStatusRepository");
        this.appStatusRepository = appStatusRepository;
        this.sharedEvents = TfaServerApi.b;
        // Starts with both buttons enabled.
        this.uiState = StateHolders.c(new UiState(true, true));
        this.eventSink = a.a_2.d(0, 0, 7);
    }
}
