/*
 * Shows the details of a signature request (identification code, client name, requested attributes
 * and a logo) and turns the view model's events into navigation, dialogs, snackbars and activity
 * launches. Button taps go to the fragment-scoped view model, which does the work and reports back
 * through a UI state flow and an event channel. While the view is at least STARTED, three
 * coroutines run side by side: an update check using the activity view model's token, a renderer
 * for the UI state, and an event handler. The activity result launchers are registered when the
 * fragment is built, and the event handler launches them.
 */
package jp.go.lorvevan.app.registration.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import app.databinding.MainMenuBaseBinding
import app.listeners.DialogButtonListener
import jp.go.lorvevan.app.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.listeners.FragmentClickListener
import app.listeners.SignatureDetailsFragmentBase
import app.listeners.ClickActionListener
import navigation.NavigationContract
import nfc.NfcAuthContract
import tutorial.TutorialContract
import app.di.DialogClickActions
import app.di.FinishOnDismissListener
import app.di.UpdateDialog
import app.hosts.HostPatterns
import app.webview.WebViewContract

class SignatureDetailsFragment : SignatureDetailsFragmentBase(R.layout.fragment_sign_details) {
    /**
     * Scoped to the hosting activity, so fragments in the same activity share this instance; it
     * supplies the token and holds the fetched transaction data.
     */
    val activityViewModel: RegistrationActivityViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so it survives configuration changes but not removal of the
     * fragment.
     */
    val viewModel: SignatureDetailsFragmentViewModel by viewModels()

    /**
     * Set in onViewCreated and unbound in onDestroyView, so it is only valid while the view
     * exists.
     */
    private lateinit var  binding: MainMenuBaseBinding

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
    }

    /**
     * Binding and click listeners must be set before the lifecycle coroutines start, because the
     * collectors write to the bound views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        DataBindingUtil.bind<MainMenuBaseBinding>(view)?.let {
            binding = it
        }
        binding.closeButton.setOnClickListener {
            // Finishes the whole activity, not only this fragment.
            requireActivity().finish()
        }
        binding.startButton.setOnClickListener {
            // Runs in viewModelScope, so next() keeps running if the view is destroyed mid-call;
            // its results come back only as state or events.
            viewModel.viewModelScope.launch { viewModel.next() }
        }

        binding.privacyPolicyLink.setOnClickListener(FragmentClickListener(7, this))

        // repeatOnLifecycle cancels these children when the view drops below STARTED and
        // relaunches them on each return, so the update check and the collectors run again after
        // every restart.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.checkUpdate(activityViewModel.getToken(), false)
                }
                launch {
                    // 前回の状態を復元
                    val savedUiState = viewModel.savedStateHandle.get<SignatureDetailsFragmentViewModel.UiState>("ui_state")
                    val uiStateFlow = viewModel.uiStateFlow
                    // Overwrites the live flow only when the saved state differs from it. Restarts
                    // that bring no change then cause no extra emission, since a StateFlow skips
                    // values that are equal to the current one.
                    if (savedUiState != null && uiStateFlow.value != savedUiState) {
                        uiStateFlow.value = savedUiState.copy()
                    }

                    // A StateFlow delivers its current value at once, so the views are filled as
                    // soon as collection starts and again on every change.
                    uiStateFlow.collect {
                        // The mapper gets this fragment and is rebuilt for each emission.
                        val attributeMapper = SignatureNameStringMapper(this@SignatureDetailsFragment)
                        binding.identificationCodeText.text = it.identificationCode
                        binding.clientNameText.text = it.clientName
                        // 要求属性
                        val attributeListString = it.requireAttributes.joinToString(", ", transform = attributeMapper)
                        binding.requiredInfoText.text = attributeListString
                        binding.startButton.isEnabled = it.startEnabled
                        val logoUrl = it.logoUrl
                        // With no logo URL, Glide is skipped and the placeholder is set directly.
                        // Otherwise the placeholder shows while Glide loads the image.
                        if (logoUrl.isNotEmpty()) {
                            Glide.with(requireContext())
                                .load(logoUrl)
                                .fitCenter()
                                .placeholder(R.drawable.image_placeholder)
                                .into(binding.logoImage)
                        } else {
                            binding.logoImage.setImageResource(R.drawable.image_placeholder)
                        }
                    }
                }
                launch {
                    // Events are handled only while STARTED. Whether one sent while stopped is
                    // kept depends on how the view model builds eventChannel.
                    viewModel.eventChannel.collect {
                        when (it) {
                            SignatureDetailsFragmentViewModel.Event.NavigateEvent -> {
                                navigationLauncher.launch(Unit)
                            }
                            SignatureDetailsFragmentViewModel.Event.RetryEvent -> {
                                // Pops up to and including the nav graph's root, which clears this
                                // graph's back stack before the navigation.
                                val options = NavOptions.Builder().setPopUpTo(findNavController().graph.id, true).build()
                                findNavController().navigate(R.id.action_signatureDetailsFragment_to_nfcNotSupoortedFragment, Bundle(), options)
                            }
                            SignatureDetailsFragmentViewModel.Event.CloseEvent -> {
                                // No NavOptions are given, so this fragment stays on the back
                                // stack beneath the new destination.
                                findNavController().navigate(R.id.action_signatureDetailsFragment_to_inputPinFragment, Bundle(), null)

                            }
                            is SignatureDetailsFragmentViewModel.Event.BadRequest -> {
                                val errorResponse = it.errorResponse
                                // If the server sent no error body, the dialog uses this screen's
                                // bad-request strings. Otherwise it shows the server's own title
                                // and message.
                                if (errorResponse == null) {
                                    showErrorDialog(
                                        getString(R.string.signature_detials_bad_request_error_title),
                                        getString(R.string.signature_detials_bad_request_error_description)
                                    )
                                } else {
                                    showErrorDialog(errorResponse.title, errorResponse.message)
                                }
                            }
                            is SignatureDetailsFragmentViewModel.Event.InternalError -> {
                                val errorResponse = it.errorResponse
                                if (errorResponse == null) {
                                    showErrorDialog(
                                        getString(R.string.signature_detials_internal_error_title),
                                        getString(R.string.signature_detials_internal_error_description)
                                    )
                                } else {
                                    showErrorDialog(errorResponse.title, errorResponse.message)
                                }
                            }
                            is SignatureDetailsFragmentViewModel.Event.UnknownError -> {
                                val errorResponse = it.errorResponse
                                if (errorResponse == null) {
                                    showErrorDialog(
                                        getString(R.string.signature_detials_unknown_error_title),
                                        getString(R.string.signature_detials_unknown_error_description)
                                    )
                                } else {
                                    showErrorDialog(errorResponse.title, errorResponse.message)
                                }
                            }
                            is SignatureDetailsFragmentViewModel.Event.ShowUpdateForceDialog -> {
                                val activity = requireActivity()
                                // Cannot be cancelled by back press or an outside tap, so the only
                                // way out is the positive button. FinishOnDismissListener receives
                                // the activity.
                                AlertDialog.Builder(activity)
                                    .setCancelable(false)
                                    .setTitle(activity.getString(R.string.update_dialog_force_title))
                                    .setMessage(activity.getString(R.string.update_dialog_force_message))
                                    .setPositiveButton(R.string.update_dialog_force_positive_button_label, DialogClickActions(0, activity))
                                    .setOnDismissListener(FinishOnDismissListener(activity))
                                    .create()
                                    .show()
                            }
                            is SignatureDetailsFragmentViewModel.Event.ShowUpdateOptionalDialog -> {
                                UpdateDialog.showOptionalUpdateDialog(requireActivity(), SignatureDetailsAction(this@SignatureDetailsFragment))
                            }
                            is SignatureDetailsFragmentViewModel.Event.ExceptionOccurred -> {
                                // The general description, then a line break, then the exception's
                                // localized message.
                                val message = getString(R.string.signature_details_general_error_description) + '\n' + it.exception.localizedMessage
                                showErrorDialog(getString(R.string.signature_details_general_error_title), message)
                            }
                            is SignatureDetailsFragmentViewModel.Event.IoExceptionOccurred -> {
                                val message = getString(R.string.signature_details_ioexception_error)
                                // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed or
                                // its action is used.
                                val snackbar = Snackbar.make(binding.rootLayout, message, Snackbar.LENGTH_INDEFINITE)
                                val token = activityViewModel.getToken()
                                // The retry action is added only when a token exists. Without one,
                                // the snackbar is shown with no action.
                                if (token != null) {
                                    snackbar.setAction(R.string.regui_retry, ClickActionListener(this@SignatureDetailsFragment, 0, token))
                                }
                                snackbar.show()
                            }
                            is SignatureDetailsFragmentViewModel.Event.ErrorInvalidResponse -> {
                                val errorMessage = getString(it.messageTextResId)
                                showErrorDialog(getString(R.string.signature_details_invalid_response_error_title), errorMessage)
                            }
                            is SignatureDetailsFragmentViewModel.Event.ErrorNoConnection -> {
                                val errorMessage = getString(it.messageTextResId)
                                val snackbar = Snackbar.make(binding.rootLayout, errorMessage, Snackbar.LENGTH_INDEFINITE)
                                val token = activityViewModel.getToken()
                                if (token != null) {
                                    snackbar.setAction(R.string.regui_retry, ClickActionListener(this@SignatureDetailsFragment, 0, token))
                                }
                                snackbar.show()
                            }
                            SignatureDetailsFragmentViewModel.Event.BackToNfcAuthEvent -> {
                                nfcAuthLauncher.launch(Unit)
                            }
                            SignatureDetailsFragmentViewModel.Event.FinishEvent -> {
                                closeLauncher.launch(Unit)
                            }
                            SignatureDetailsFragmentViewModel.Event.BackEvent -> {
                                val title = getString(R.string.signature_detials_privacy_policy_title)
                                val url = "https://gbiz-id.go.jp/top/privacy_policy/privacy_policy_sp.html"
                                // The WebView input gets HostPatterns.WEB_VIEW_ALLOWED_URLS as its
                                // allowed URL list.
                                privacyPolicyLauncher.launch(WebViewContract.WebViewInput(title, url, HostPatterns.WEB_VIEW_ALLOWED_URLS, false))
                            }
                            is SignatureDetailsFragmentViewModel.Event.SignatureDetailObtained -> {
                                // 取得した署名確認情報をViewModelにセット
                                activityViewModel.state.set("sign_transaction_data", it.signTransactionConsumeResponse)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     * Both the title and the message may be null. The dialog cannot be cancelled, so the close
     * button with DialogButtonListener is its only exit.
     */
    private fun showErrorDialog(title: String?, message: String?) {
        AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.button_close, DialogButtonListener(2, this))
            .create()
            .show()
    }

    /**
     * Launchers are registered in property initializers because registerForActivityResult must be
     * called before the fragment reaches CREATED. When the contract returns, whatever the result,
     * the activity view model is closed.
     */
    private val closeLauncher = registerForActivityResult(TutorialContract()) {
        activityViewModel.close()
    }

    /**
     * The result is ignored, so this screen does nothing when that activity returns.
     */
    private val navigationLauncher = registerForActivityResult(NavigationContract()) {
    }

    private val nfcAuthLauncher = registerForActivityResult(NfcAuthContract()) {
    }

    private val privacyPolicyLauncher = registerForActivityResult(WebViewContract()) {
        // サービス利用規約・プライバシーポリシーからの戻り
    }

}
