/*
 * Exposes a MutableSharedFlow whose only event is Finish; nothing in this class emits into it.
 */
package jp.go.lorvevan.app.registration.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Offers only a one-shot Finish event, with no Retry. Its single object is matched by identity.
 */
class SignTransactionExpiredFragmentViewModel : ViewModel() {

    val events = MutableSharedFlow<Event>()

    sealed class Event {

        object Finish : Event()
    }
}
