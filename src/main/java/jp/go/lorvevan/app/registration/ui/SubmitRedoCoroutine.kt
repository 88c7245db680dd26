package jp.go.lorvevan.app.registration.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Only emits Loading, which clears the PIN and password and goes back to the PIN screen; nothing
 * is sent to the server here. Launched so non-suspending callers can emit.
 */
fun SubmitFragmentViewModel.redo() {
    viewModelScope.launch {
        events.emit(SubmitFragmentViewModel.Event.Loading)
    }
}
