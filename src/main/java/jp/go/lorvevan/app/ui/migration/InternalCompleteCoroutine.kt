/*
 * Dismisses the completion screen by emitting Dismissed on the model's navigationChannel.
 */
package jp.go.lorvevan.app.ui.migration

internal suspend fun internalComplete(model: MigrationCompleteFragmentViewModel) {
    model.navigationChannel.emit(MigrationCompleteFragmentViewModel.Event.Dismissed)
}
