package jp.go.lorvevan.app.registration.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Launched so non-suspending callers can emit BackEvent; no UI state is changed here.
 */
fun SignatureDetailsFragmentViewModel.showPrivacyPolicy() {
    viewModelScope.launch { eventChannel.emit(SignatureDetailsFragmentViewModel.Event.BackEvent) }
}
