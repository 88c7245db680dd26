/*
 * View model for the app-links activity that checks its saved-state argument and creates the
 * events field. Event is an empty abstract base for this screen's events.
 */
package jp.go.lorvevan.app.registration.ui;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dispatch.CoroutineDispatchers;

import kb.EventFlow;

import runtime.ArgumentChecks;

import scheduling.DefaultDispatcher;

public final class AppLinksActivityViewModel extends ViewModel {

    public final EventFlow events;

    public AppLinksActivityViewModel(SavedStateHandle state) {
        ArgumentChecks.checkParameter(state, "state");
        DefaultDispatcher defaultDispatcher = CoroutineDispatchers.defaultDispatcher;
        events = androidx.activity.p_2.i(0, 0, 7);
    }

    /**
     * Declares no members, so any subclass carries all of its own data.
     */
    public abstract static class Event {
    }

}
