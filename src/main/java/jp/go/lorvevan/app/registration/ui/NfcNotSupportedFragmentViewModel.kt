/*
 * Holds only a shared flow of Retry and Finish. It has no replay, so an event emitted while
 * nothing collects is dropped.
 */
package jp.go.lorvevan.app.registration.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Offers one-shot Retry and Finish events. Each is an object, so it is matched by identity.
 */
class NfcNotSupportedFragmentViewModel : ViewModel() {

    val events = MutableSharedFlow<Event>()

    sealed class Event {

        object Retry : Event()

        object Finish : Event()
    }
}
