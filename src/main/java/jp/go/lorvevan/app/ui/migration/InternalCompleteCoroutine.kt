package jp.go.lorvevan.app.ui.migration

/**
 * Emits Dismissed for the completion screen's observer to act on.
 */
private suspend fun internalComplete(model: MigrationCompleteFragmentViewModel) {
    model.navigationChannel.emit(MigrationCompleteFragmentViewModel.Event.Dismissed)
}
