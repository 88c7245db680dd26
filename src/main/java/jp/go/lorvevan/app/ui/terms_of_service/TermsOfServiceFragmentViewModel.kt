/*
 * Holds the terms screen's agree-button flag, which onPageLoad turns on, and an events flow that
 * asks the screen to finish or to show a retry dialog.
 */
package jp.go.lorvevan.app.ui.terms_of_service

import androidx.lifecycle.ViewModel
import app.prefs.AppStatusRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class TermsOfServiceFragmentViewModel(
    val appStatusRepository: AppStatusRepository,
) : ViewModel() {

    /** The agree button stays off until the page has loaded. */
    data class UiState(val isAgreeButtonEnabled: Boolean = false)

    sealed class ViewModelEvent {
        object FinishEvent : ViewModelEvent()
        object ShowRetryDialogEvent : ViewModelEvent()
    }

    val uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())

    /**
     * No replay and no buffer: an event sent while nothing collects waits for a collector.
     */
    val events: MutableSharedFlow<ViewModelEvent> = MutableSharedFlow()

    /** A page finished loading: the terms can now be agreed to. */
    fun onPageLoad() {
        // Repeated page loads set the same value, and StateFlow skips equal values, so collectors
        // see only the first change.
        uiState.value = uiState.value.copy(isAgreeButtonEnabled = true)
    }
}
