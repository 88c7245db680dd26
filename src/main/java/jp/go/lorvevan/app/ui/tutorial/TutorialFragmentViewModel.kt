/*
 * Holds the tutorial screen's enabled flag and its Navigate and Finish events. next and complete
 * each launch their internal suspend function in viewModelScope.
 */
package jp.go.lorvevan.app.ui.tutorial

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.AppStatusRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class TutorialFragmentViewModel(
    val statusRepository: AppStatusRepository,
) : ViewModel() {

    data class UiState(val enabled: Boolean = true)

    sealed class Event {
        object Navigate : Event()
        object Finish : Event()
    }

    val state: MutableStateFlow<UiState> = MutableStateFlow(UiState())

    /**
     * No replay and no buffer: an event sent while nothing collects waits for a collector.
     */
    val events: MutableSharedFlow<Event> = MutableSharedFlow()

    fun next() {
        // Each tap starts its own coroutine, which is cancelled when the view model is cleared.
        viewModelScope.launch { internalNext() }
    }

    fun complete() {
        viewModelScope.launch { internalComplete() }
    }
}
