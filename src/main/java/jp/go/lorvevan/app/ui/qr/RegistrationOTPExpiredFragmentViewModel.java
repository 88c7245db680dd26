/*
 * View model with only an events field and one event type, Dismiss, whose equality is identity, so
 * compare against its shared INSTANCE.
 */
package jp.go.lorvevan.app.ui.qr;

import androidx.lifecycle.ViewModel;

import kb.EventFlow;

public final class RegistrationOTPExpiredFragmentViewModel extends ViewModel {

    public final EventFlow events = androidx.activity.p_2.i(0, 0, 7);

    public abstract static class Event {

        public static final class Dismiss extends Event {

            public static final Dismiss INSTANCE = new Dismiss();
        }

    }
}
