package jp.go.lorvevan.app.registration.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Only sends Retry, the how-to-fix event of this screen; no other state changes. Launched so
 * non-suspending callers can emit.
 */
fun NfcNotSupportedFragmentViewModel.showHowToFix() {
    viewModelScope.launch {
        events.emit(NfcNotSupportedFragmentViewModel.Event.Retry)
    }
}
