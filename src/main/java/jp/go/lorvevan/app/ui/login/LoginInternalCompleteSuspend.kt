/*
 * Runs internalRegistration on the view model's dispatcher, then emits Retry only when it returns
 * true; a false result produces no event.
 */
package jp.go.lorvevan.app.ui.login

import jp.go.lorvevan.app.ui.login.LoginFragmentViewModel.ViewEvent
import kotlinx.coroutines.withContext

internal suspend fun LoginInternalCompleteSuspend(viewModel: LoginFragmentViewModel) {

    val res = withContext(viewModel.dispatcher) {
        viewModel.internalRegistration()
    }

    if (res) {
        viewModel.events.emit(ViewEvent.Retry)
    }

}
