/*
 * Exposes an event stream whose only signal is the Finish singleton.
 */
package jp.go.lorvevan.app.registration.ui;

import androidx.lifecycle.ViewModel;

import flow.shared.SuspendSink;
import sharedflow.SharedFlowFactory;

public final class SignTransactionExpiredFragmentViewModel extends ViewModel {

    public final SuspendSink events;

    public SignTransactionExpiredFragmentViewModel() {
        events = SharedFlowFactory.create(
            0, 0, 7
        ) ;
    }

    /**
     * Finish has no data and uses identity equality through its single INSTANCE.
     */
    public abstract static class Event {

        public static final class Finish extends Event {

            public static final Finish INSTANCE = new Finish();
        }
    }
}
