/*
 * close starts a coroutine in viewModelScope that hands this view model to a helper. It returns at
 * once, and the coroutine is cancelled if the view model is cleared.
 */
package jp.go.lorvevan.app.registration.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Offers one-shot Retry and Finish events. Each type is an object, matched by identity.
 */
class ScanCardValidationFailedFragmentViewModel : ViewModel() {

    val events = MutableSharedFlow<Event>()

    fun close() {
        viewModelScope.launch { validationFailedCloseCoroutine(this@ScanCardValidationFailedFragmentViewModel) }
    }

    sealed class Event {

        object Retry : Event()

        object Finish : Event()
    }
}
