package jp.go.lorvevan.app.registration.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Launched so non-suspending callers can emit CloseEvent; no UI state is changed here.
 */
fun SignatureDetailsFragmentViewModel.next() {
    viewModelScope.launch { eventChannel.emit(SignatureDetailsFragmentViewModel.Event.CloseEvent) }
}
