/*
 * Backs the single button of the login-complete screen. dismiss launches a coroutine, switches to
 * the IO dispatcher and passes this view model to LoginCompleteCompleteSuspend, which reaches
 * navigationChannel through it.
 */
package jp.go.lorvevan.app.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginCompleteFragmentViewModel : ViewModel() {

    val dispatcher = Dispatchers.IO

    val navigationChannel = MutableSharedFlow<Event>()

    sealed class Event {
        object Dismissed : Event()
    }

    /** The complete button: close the login with RESULT_OK. */
    fun dismiss() {
        viewModelScope.launch {
            withContext(dispatcher) {
                LoginCompleteCompleteSuspend(this@LoginCompleteFragmentViewModel)
            }
        }
    }
}
