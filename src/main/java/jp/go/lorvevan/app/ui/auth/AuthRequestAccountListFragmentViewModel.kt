/*
 * Loads the accounts that have pending authentication requests and publishes them as UI state.
 * loadList starts a coroutine in viewModelScope, fetches the rows on the IO dispatcher, then
 * writes the list into the current UiState. Errors and opening or closing the auth dialog are
 * modelled as Event variants, held in a shared flow next to the state flow.
 */
package jp.go.lorvevan.app.ui.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.go.lorvevan.app.ui.auth.AuthRequestAccountListFragmentViewModel.Event
import jp.go.lorvevan.app.ui.auth.AuthRequestAccountListFragmentViewModel.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.AppStatusRepository
import repository.TfaAccount

class AuthRequestAccountListFragmentViewModel(
    private val appStatusRepository: AppStatusRepository,
) : ViewModel() {

    sealed class Event {
        data class ExceptionOccurred(val exception: Exception) : Event()
        data class ShowAuthDialog(val tfaAccount : TfaAccount): Event()
        object DismissAuthDialog : Event()
    }

    data class UiState(
        val authRequestAccontList: List<AccountRowItem>,
        val isShowAuthDialog: Boolean,
    )

    private val dispatcher = Dispatchers.IO

    /* uiState , Event */
    private val uiState = MutableStateFlow(UiState(emptyList(), false))
    private val events = MutableSharedFlow<Event>()

    /**
     * 認証アカウント一覧の取得
     */
     fun loadList() {
        viewModelScope.launch() {
            val authRequestAccounts = mutableListOf<AccountRowItem>()

            // withContext suspends until the fetch finishes on IO, then resumes in
            // viewModelScope's main-thread context, so the state write below happens there.
            val cafs = withContext(dispatcher) {
                fetchAuthRequestAccounts()
            }
            authRequestAccounts.addAll(cafs)

            // copy replaces only the list and keeps isShowAuthDialog as it was, so a reload
            // neither opens nor closes the dialog.
            uiState.value = uiState.value.copy(
                authRequestAccontList = authRequestAccounts
            )
        }
    }

}
