/*
 * Emits Event.Dismissed on the LoginCompleteFragmentViewModel navigationChannel for navigation to
 * react to.
 */
package jp.go.lorvevan.app.ui.login

import jp.go.lorvevan.app.ui.login.LoginCompleteFragmentViewModel.Event

internal suspend fun LoginCompleteCompleteSuspend(viewModel: LoginCompleteFragmentViewModel) {
    viewModel.navigationChannel.emit(
        Event.Dismissed
    )
}
