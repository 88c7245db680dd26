/*
 * Shows the terms page in a WebView and lets the user agree to it. When a page finishes loading,
 * the view model is told; a load error swaps in a bundled error page and asks the view model to
 * emit a retry-dialog event. The agree button launches internalAgree in the view model's scope.
 * While the view is at least STARTED, one collector mirrors uiState into the button's enabled
 * state and another handles events: FinishEvent ends the activity with RESULT_OK, and
 * ShowRetryDialogEvent opens a dialog that either reloads the terms or closes.
 */
package jp.go.lorvevan.app.ui.terms_of_service

import app.di.DialogClickActions
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import base.BaseFragment
import app.ui.binding.AgreementBaseBinding
import jp.go.lorvevan.app.R
import jp.go.lorvevan.app.ui.terms_of_service.TermsOfServiceFragmentViewModel.UiState
import jp.go.lorvevan.app.ui.terms_of_service.TermsOfServiceFragmentViewModel.ViewModelEvent
import kotlinx.coroutines.launch
import app.listeners.DialogButtonListener

class TermsOfServiceFragment : BaseFragment(R.layout.fragment_terms_of_service) {

    private val viewModel: TermsOfServiceFragmentViewModel by viewModels()

    private lateinit var binding: AgreementBaseBinding

    override fun onDestroyView() {
        super.onDestroyView()
        binding.executePendingBindings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the view carries no data binding, binding stays unassigned and the next line throws
        // UninitializedPropertyAccessException, so the layout must be a data-binding layout.
        DataBindingUtil.getBinding<AgreementBaseBinding>(view)?.let { binding = it }
        binding.webView.apply {
            loadUrl(TERMS_URL)
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    viewModel.onPageLoad()
                }

                override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String,
                    failingUrl: String
                ) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    // 通信エラー画面を表示
                    binding.webView.loadUrl("file:///android_asset/html/network_error.html")
                    // The event is emitted in the view model's scope, and the dialog appears only
                    // once the events collector below receives it.
                    this@TermsOfServiceFragment.onReceivedError()
                }
            }
        }
        binding.button.setOnClickListener(ButtonListeners(this))

        // UI状態を購読
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts when it
            // returns, so the binding is never touched while the view is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collect { uiState: UiState ->
                        binding.button.isEnabled = uiState.isAgreeButtonEnabled
                    }
                }
                launch {
                    viewModel.events.collect { event ->
                        if (event == ViewModelEvent.FinishEvent) {
                            val activity = requireActivity()
                            // RESULT_OK is set only on this agree path; the dialog's close path
                            // finishes without setting a result.
                            activity.setResult(Activity.RESULT_OK)
                            activity.finish()
                        } else if (event == ViewModelEvent.ShowRetryDialogEvent) {
                            // Retry loads the terms again; close leaves without agreeing.
                            val retryActions: (Boolean) -> Unit = { retry ->
                                if (retry) {
                                    // Retry reloads the remote terms over the error page, and a
                                    // second failure runs the same error path again.
                                    binding.webView.loadUrl(TERMS_URL)
                                } else {
                                    requireActivity().finish()
                                }
                            }
                            AlertDialog.Builder(requireContext()).apply {
                                // The dialog cannot be dismissed by back or an outside tap, so the
                                // user must choose either retry or close.
                                setCancelable(false)
                                setTitle(getString(R.string.terms_of_service_retry_dialog_title))
                                setMessage(getString(R.string.terms_of_service_retry_dialog_description))
                                setPositiveButton(
                                    getString(R.string.terms_of_service_retry_dialog_positive_button),
                                    DialogButtonListener(4, retryActions),
                                )
                                setNegativeButton(
                                    getString(R.string.terms_of_service_retry_dialog_negative_button),
                                    DialogClickActions(4, retryActions),
                                )
                            }.create().show()
                        }
                    }
                }
            }
        }
    }

    /**
     * The view model's scope is used so that saving the agreement is not cancelled along with the
     * fragment's view.
     */
    fun internalAgree() = viewModel.viewModelScope.launch {
        viewModel.internalAgree()
    }

    fun onReceivedError() = viewModel.viewModelScope.launch {
        viewModel.onReceivedError()
    }

    /**
     * Every click calls internalAgree, so repeated taps each start a launch until the button is
     * disabled through uiState.
     */
    class ButtonListeners(
        private val target: TermsOfServiceFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            target.internalAgree()
        }
    }

    companion object {
        const val TERMS_URL = "https://terms.example/contents/terms.html"
    }
}
