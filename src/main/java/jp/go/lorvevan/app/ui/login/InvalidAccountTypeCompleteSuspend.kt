/*
 * Emits Event.Dismissed on the InvalidAccountTypeFragmentViewModel navigationChannel so that
 * navigation can react to the dismissal.
 */
package jp.go.lorvevan.app.ui.login

import jp.go.lorvevan.app.ui.login.InvalidAccountTypeFragmentViewModel.Event

internal suspend fun InvalidAccountTypeCompleteSuspend(viewModel: InvalidAccountTypeFragmentViewModel) {
    viewModel.navigationChannel.emit(
        Event.Dismissed
    )
}
