/*
 * Screen-level view model that exposes the app-wide shared events object and its own event sink,
 * and defines a single field-free Dismissed event that the screen can emit.
 */
package jp.go.lorvevan.app.ui.login;

import androidx.lifecycle.ViewModel;

import events.SharedEvents;

import flow.shared.SuspendSink;

import server.TfaServerApi;

public final class LoginCompleteFragmentViewModel extends ViewModel {

    public final SharedEvents sharedEvents = TfaServerApi.b;

    public final SuspendSink eventSink = a.a_2.d(0, 0, 7);

    public static abstract class Event {

        public static final class Dismissed extends Event {

            /**
             * Dismissed carries no data, so this one shared instance is enough for every emission.
             */
            public static final Dismissed INSTANCE = new Dismissed();
        }
    }
}
