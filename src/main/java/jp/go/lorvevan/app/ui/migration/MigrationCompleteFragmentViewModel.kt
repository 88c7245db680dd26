/*
 * Holds the migration-complete button flag and a navigation flow. complete launches
 * internalComplete in viewModelScope and passes this view model, so it can reach uiState and
 * navigationChannel.
 */
package jp.go.lorvevan.app.ui.migration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MigrationCompleteFragmentViewModel : ViewModel() {

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    val uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())

    val navigationChannel: MutableSharedFlow<Event> = MutableSharedFlow()

    /** The button starts enabled. */
    data class UiState(val isCompleteButtonEnabled: Boolean = true)

    /**
     * Dismissed is one shared instance.
     */
    sealed class Event {
        object Dismissed : Event()
    }

    fun complete() {
        // Runs on viewModelScope's main dispatcher; nothing here switches to ioDispatcher.
        viewModelScope.launch { internalComplete(this@MigrationCompleteFragmentViewModel) }
    }
}
