package jp.go.lorvevan.app.registration.ui

import androidx.lifecycle.viewModelScope
import jp.go.lorvevan.app.registration.ui.SignTransactionExpiredFragmentViewModel.Event
import kotlinx.coroutines.launch

/**
 * Launched so non-suspending callers can emit Finish on events; nothing is emitted once
 * viewModelScope is cancelled.
 */
fun SignTransactionExpiredFragmentViewModel.close() {
    viewModelScope.launch {
        events.emit(Event.Finish)
    }
}
