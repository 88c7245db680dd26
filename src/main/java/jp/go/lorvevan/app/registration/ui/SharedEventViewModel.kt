/*
 * Holds one MutableSharedFlow of Event, whose only case is Idle; an emit is lost while nobody
 * collects.
 */
package jp.go.lorvevan.app.registration.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

class SharedEventViewModel : ViewModel() {
    val events = MutableSharedFlow<Event>()

    sealed class Event {
        /**
         * Idle is a single shared object, so it can be compared by identity.
         */
        object Idle : Event()
    }
}
