/*
 * Emits Idle on events from a viewModelScope coroutine, so callers never suspend.
 */
package jp.go.lorvevan.app.registration.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun SharedEventViewModel.close() {
    viewModelScope.launch {
        events.emit(SharedEventViewModel.Event.Idle)
    }
}
