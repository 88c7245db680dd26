/*
 * Emits a ShowWebContent event with the hint page's URL and title, and emits nothing when no URL
 * is set.
 */
package jp.go.lorvevan.app.registration.ui

internal suspend fun ScanCardBottomSheetViewModel.openHint() {
    val titleResId = uiState.value.imageMainClickWebTitleResourceId
    val url = uiState.value.imageMainClickWebUrl ?: return

    events.emit(ScanCardBottomSheetViewModel.Event.ShowWebContent(url, titleResId))
}
