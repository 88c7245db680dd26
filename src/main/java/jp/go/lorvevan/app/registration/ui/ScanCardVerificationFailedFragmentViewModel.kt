/*
 * Holds a label id and a remaining count in uiState, and offers Retry events that carry an ApType.
 * onRetryClicked hands the view model and the ApType to a helper in a viewModelScope coroutine.
 */
package jp.go.lorvevan.app.registration.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import jp.go.lorvevan.app.R

import app.signing.ApType

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ScanCardVerificationFailedFragmentViewModel : ViewModel() {

    val uiState = MutableStateFlow(UiState())

    val events = MutableSharedFlow<Event>()

    fun onRetryClicked(apType: ApType) {
        // The apType is captured when the coroutine starts, so each tap retries with the type it
        // was given, even if later taps pass a different one.
        viewModelScope.launch { verificationFailedRetryCoroutine(this@ScanCardVerificationFailedFragmentViewModel, apType) }
    }

    /**
     * Label id first, count second. The count is stored as given, with no range check here. The
     * default state has the empty label text and a remaining count of 0.
     */
    data class UiState(
        val labelApTypeTextResId: Int = R.string.text_empty,
        val remainCount: Int = 0,
    )

    sealed class Event {

        /**
         * A Retry must carry an ApType.
         */
        data class Retry(val apType: ApType) : Event()
    }
}
