/*
 * Exposes a UiState of two string resource ids and an event stream whose only event is Finish.
 * Both ids start as the empty string resource, and nothing in this class changes them.
 */
package jp.go.lorvevan.app.registration.ui

import androidx.lifecycle.ViewModel

import jp.go.lorvevan.app.R

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class ScanCardVerificationBlockedFragmentViewModel : ViewModel() {

    /**
     * To change one id, set a copy of the state; a value equal to the current one is not emitted.
     */
    val uiState = MutableStateFlow(UiState())

    val events = MutableSharedFlow<Event>()

    /**
     * The first value is the label text id and the second the description text id. The default
     * state uses the empty string resource for both.
     */
    data class UiState(
        val labelApTypeTextResId: Int = R.string.text_empty,
        val descriptionTextResId: Int = R.string.text_empty,
    )

    sealed class Event {

        object Finish : Event()
    }
}
