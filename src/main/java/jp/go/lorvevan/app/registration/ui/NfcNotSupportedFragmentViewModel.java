/*
 * Exposes an event stream for two data-free signals, Retry and Finish. Each signal is used through
 * its INSTANCE singleton.
 */
package jp.go.lorvevan.app.registration.ui;

import androidx.lifecycle.ViewModel;

import flow.shared.SuspendSink;
import sharedflow.SharedFlowFactory;

public final class NfcNotSupportedFragmentViewModel extends ViewModel {

    public final SuspendSink events;

    public NfcNotSupportedFragmentViewModel() {
        events = SharedFlowFactory.create(
            0, 0, 7
        ) ;
    }

    /**
     * The subtypes keep Object's identity equality, which is enough because this code creates just
     * one instance of each.
     */
    public abstract static class Event {

        public static final class Retry extends Event {

            public static final Retry INSTANCE = new Retry();
        }

        public static final class Finish extends Event {

            public static final Finish INSTANCE = new Finish();
        }
    }
}
