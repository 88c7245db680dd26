/*
 * Emits a Dismissed event instead of showing any license content.
 */
package jp.go.lorvevan.app.ui.settings

internal suspend fun showOpenSourceLicense(viewModel: SettingsFragmentViewModel) {
    viewModel.navigationChannel.emit(SettingsFragmentViewModel.Event.Dismissed())
}
