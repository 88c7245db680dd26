/*
 * Exposes a single MutableStateFlow of UiState for its screen to observe and update.
 */
package jp.go.lorvevan.app.registration.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds only whether the next button is enabled, which starts false. The uiState field is final,
 * so observers always see the same flow object.
 */
class InputPinFragmentViewModel : ViewModel() {

    /**
     * Collectors get the current value at once, then only changes.
     */
    val uiState = MutableStateFlow(UiState(false))

    // Equality and hash use only the flag.
    data class UiState(val isNextButtonEnabled: Boolean = false)
}
