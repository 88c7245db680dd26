/*
 * Exposes a Default dispatcher and a shared flow of Event, a sealed class with no cases of its
 * own.
 */
package jp.go.lorvevan.app.registration.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Holds only an event stream; the saved state passed in is never stored.
 */
class AppLinksActivityViewModel(state: SavedStateHandle) : ViewModel() {

    val dispatcher = Dispatchers.Default

    val events = MutableSharedFlow<Event>()

    sealed class Event
}
