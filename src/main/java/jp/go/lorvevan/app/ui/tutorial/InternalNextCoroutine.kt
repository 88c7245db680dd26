/*
 * Disables the button through UI state, then emits a Navigate event.
 */
package jp.go.lorvevan.app.ui.tutorial

internal suspend fun TutorialFragmentViewModel.internalNext() {
    state.value = TutorialFragmentViewModel.UiState(false)
    events.emit(TutorialFragmentViewModel.Event.Navigate)
}
