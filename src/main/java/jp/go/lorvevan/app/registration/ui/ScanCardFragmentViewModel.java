/*
 * Holds an IO scheduler, an event stream whose one signal is the Finish singleton, and a mutable
 * isScanning flag. The flag starts false and is the only state here that changes after
 * construction.
 */
package jp.go.lorvevan.app.registration.ui;

import androidx.lifecycle.ViewModel;

import flow.shared.SuspendSink;
import sharedflow.SharedFlowFactory;
import scheduling.IoScheduler;
import dispatchers.DispatcherProvider;

public final class ScanCardFragmentViewModel extends ViewModel {

    public final IoScheduler dispatcher;

    public final SuspendSink events;

    public ScanCardFragmentViewModel() {
        dispatcher = DispatcherProvider.io;
        events = SharedFlowFactory.create(
            0, 0, 7
        ) ;
    }

    /**
     * A plain field with no synchronisation. It defaults to false.
     */
    public boolean isScanning;

    public abstract static class Event {

        public static final class Finish extends Event {

            public static final Finish INSTANCE = new Finish();
        }
    }
}
