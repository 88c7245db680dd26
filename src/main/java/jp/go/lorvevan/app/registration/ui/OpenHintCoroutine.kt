package jp.go.lorvevan.app.registration.ui

internal suspend fun ScanCardBottomSheetViewModel.internalOpenHint() {
    val titleResId = uiState.value.hintTitleResId
    // Without a hint URL no event is sent.
    val url = uiState.value.hintUrl ?: return

    events.send(ScanCardBottomSheetViewModel.Event.ShowWebContent(url, titleResId))
}
