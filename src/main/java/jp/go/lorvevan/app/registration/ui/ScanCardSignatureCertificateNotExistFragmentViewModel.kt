/*
 * onRetry and onFinish each launch a coroutine in viewModelScope that passes this view model to a
 * helper. These coroutines are cancelled when the view model is cleared.
 */
package jp.go.lorvevan.app.registration.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Offers one-shot Retry and Finish events. Each is an object compared by identity.
 */
class ScanCardSignatureCertificateNotExistFragmentViewModel : ViewModel() {

    val events = MutableSharedFlow<Event>()

    fun onRetry() {
        // Each call launches a new coroutine, so two quick taps run the helper twice.
        viewModelScope.launch { signatureCertificateNotExistShowHowToFixCoroutine(this@ScanCardSignatureCertificateNotExistFragmentViewModel) }
    }

    fun onFinish() {
        viewModelScope.launch { signatureCertificateNotExistCloseCoroutine(this@ScanCardSignatureCertificateNotExistFragmentViewModel) }
    }

    sealed class Event {

        object Retry : Event()

        object Finish : Event()
    }
}
