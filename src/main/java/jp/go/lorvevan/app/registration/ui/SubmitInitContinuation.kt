/*
 * Fills the submit screen's state from the client info, taking the client URI as the logo and
 * always enabling the submit button.
 */
package jp.go.lorvevan.app.registration.ui

import app.signing.ClientInfo

internal suspend fun SubmitFragmentViewModel.submitInit(client: ClientInfo?) {
    // A null client yields a null logo instead of failing.
    val logoUri = client?.clientUri
    // The true flag is set on every run, whether or not a client exists.
    uiState.value = SubmitFragmentViewModel.UiState(logoUri, true)
}
