/*
 * Keeps a single flag in a MutableStateFlow for its screen to observe and change.
 */
package jp.go.lorvevan.app.registration.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds only whether the next button is enabled, which starts false. The uiState flow is created
 * once and is the same object for the view model's whole lifetime.
 */
class InputPasswordFragmentViewModel : ViewModel() {

    /**
     * Setting a UiState equal to the current one emits nothing, because StateFlow skips equal
     * values.
     */
    val uiState = MutableStateFlow(UiState(false))

    // Equality and hash depend on the single flag only, so two states with the same flag are
    // interchangeable.
    data class UiState(val isNextButtonEnabled: Boolean = false)
}
