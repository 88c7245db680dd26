/*
 * Drives the final submit step of the registration flow. The view model's ui state sets the submit
 * button's enabled flag and the client logo. Its one-shot events are turned into navigation,
 * snackbars or blocking error dialogs. Button presses are forwarded to the view model together
 * with the uuid, certificate, signature and personal information received as navigation arguments.
 * System back is swallowed while the view exists, so the user leaves only through close, an
 * event-driven navigation or the activity.
 */
package jp.go.lorvevan.app.registration.ui

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import app.databinding.StepScreenBinding
import java.util.Locale
import jp.go.lorvevan.app.R
import kotlinx.coroutines.launch
import app.listeners.DismissDialogListener
import app.listeners.SubmitFragmentArgs
import app.listeners.SubmitFragmentBase
import app.listeners.submitInitCoroutine
import app.signing.SignTransactionConsumeResponse

class SubmitFragment : SubmitFragmentBase(R.layout.fragment_submit) {
    private lateinit var binding: StepScreenBinding
    private val viewModel: SubmitFragmentViewModel by viewModels()
    private val activityViewModel: RegistrationActivityViewModel by activityViewModels()
    private val navArgs: SubmitFragmentArgs by navArgs()
    /**
     * Enabled from the start and with an empty handler, so every back press reaches this callback
     * and does nothing while it stays registered.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // no-op
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
        // Removing the callback here matters because it is held by the fragment, not the view;
        // without this, back presses would stay blocked after the view is gone.
        backCallback.remove()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // It is registered without a LifecycleOwner, so onDestroyView removes it
        // from the dispatcher.
        requireActivity().onBackPressedDispatcher.addCallback(backCallback)

        // binding is assigned only when bind returns a non-null result, and every later use of
        // binding in this method and in onDestroyView relies on that assignment having happened.
        DataBindingUtil.bind<StepScreenBinding>(view)?.let { binding = it }

        // ステップ表示
        binding.stepNavigation.rebuildSteps(4)

        binding.closeButton.setOnClickListener {
            navigateToHome()
        }

        binding.resetButton.setOnClickListener {
            // Launched in the view model's scope rather than the view's, so redo keeps running if
            // the view is destroyed mid-call.
            viewModel.viewModelScope.launch { viewModel.redo() }
        }

        binding.submitButton.setOnClickListener {
            // The submission data travels only through the navigation arguments; this fragment
            // keeps no copy of it.
            viewModel.onClickNext(navArgs.uuid, navArgs.certificate, navArgs.signature, navArgs.personalInformation)
        }

        // Collection runs only while the view lifecycle is at least STARTED; it is cancelled on
        // stop and restarted from a fresh collect on the next start.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow gets its own child coroutine because collect suspends; collecting both
                // in sequence would never reach the events flow.
                launch {
                    viewModel.uiState.collect {
                        binding.submitButton.isEnabled = it.isButtonSubmitEnabled
                        val logoUri = it.clientLogoUri
                        // A null or empty URI shows the bundled placeholder directly; any other
                        // value is loaded by Glide, which shows the same placeholder until the
                        // image arrives.
                        if (logoUri.isNullOrEmpty()) {
                            binding.logoImage.setImageResource(R.drawable.image_placeholder)
                        } else {
                            Glide.with(requireContext())
                                .load(logoUri)
                                .fitCenter()
                                .placeholder(R.drawable.image_placeholder)
                                .into(binding.logoImage)
                        }
                    }
                }

                launch {
                    viewModel.events.collect {
                        when (it) {
                            // Before restarting at PIN entry, the pin and password entries in the
                            // activity's saved state are overwritten with empty strings, so the
                            // next screen does not start from the previous values.
                            SubmitFragmentViewModel.Event.Loading -> {
                                with(activityViewModel) {
                                    state.set("pin", "")
                                    state.set("password", "".uppercase(Locale.ROOT))
                                }
                                // Popping up to the graph's own id inclusively empties the whole
                                // back stack, so after this navigation back cannot return to the
                                // submit screen or any earlier step; the same options are built
                                // for the other leaving routes below.
                                val navOptions = navOptions {
                                    popUpTo(findNavController().graph.id) {
                                        inclusive = true
                                    }
                                }
                                findNavController().navigate(
                                    R.id.action_submitFragment_to_inputPinFragment,
                                    Bundle(),
                                    navOptions
                                )
                            }
                            is SubmitFragmentViewModel.Event.Success -> {
                                val navOptions = navOptions {
                                    popUpTo(findNavController().graph.id) {
                                        inclusive = true
                                    }
                                }
                                findNavController().navigate(
                                    R.id.action_submitFragment_to_completeFragment,
                                    Bundle(),
                                    navOptions
                                )
                            }
                            is SubmitFragmentViewModel.Event.ErrorNoConnection -> {
                                // The event carries its own string resource, so the text is chosen
                                // by the view model and only displayed here.
                                Snackbar.make(
                                    binding.root,
                                    getString(it.messageTextResId),
                                    Snackbar.LENGTH_LONG
                                )
                                    .show()
                            }
                            is SubmitFragmentViewModel.Event.ErrorEmptyResponse -> {
                                val dialogTitle: String = getString(R.string.submit_empty_response_error_title)
                                val dialogMessage: String = getString(it.messageTextResId)
                                showErrorDialog(this@SubmitFragment, dialogTitle, dialogMessage)
                            }
                            is SubmitFragmentViewModel.Event.ExceptionOccurred -> {
                                val originalDialogMessage = getString(R.string.submit_general_error_description)
                                // The generic error text and the exception's localized message are
                                // joined with a newline, putting the specific cause on the
                                // dialog's second line.
                                val dialogMessage = originalDialogMessage + '\n' + it.e.localizedMessage
                                val dialogTitle = getString(R.string.submit_general_error_title)
                                showErrorDialog(this@SubmitFragment, dialogTitle, dialogMessage)
                            }
                            is SubmitFragmentViewModel.Event.Finish -> {
                                Snackbar.make(
                                    binding.root,
                                    getString(R.string.submit_ioexception_error),
                                    Snackbar.LENGTH_LONG
                                )
                                    .show()
                            }
                            is SubmitFragmentViewModel.Event.BadRequest -> {
                                // When the error response is present, its own title and message
                                // are shown as they are; only a missing response falls back to the
                                // bundled bad-request texts. InternalError and Unknown follow the
                                // same pattern.
                                it.response?.let { error ->
                                    showErrorDialog(this@SubmitFragment, error.title, error.message)
                                } ?: run {
                                    val dialogTitle: String = getString(R.string.submit_bad_request_error_title)
                                    val dialogMessage: String = getString(R.string.submit_bad_request_error_description)
                                    showErrorDialog(this@SubmitFragment, dialogTitle, dialogMessage)
                                }
                            }
                            is SubmitFragmentViewModel.Event.InternalError -> {
                                it.response?.let { error ->
                                    showErrorDialog(this@SubmitFragment, error.title, error.message)
                                } ?: run {
                                    val dialogTitle: String = getString(R.string.submit_internal_error_title)
                                    val dialogMessage: String = getString(R.string.submit_internal_error_description)
                                    showErrorDialog(this@SubmitFragment, dialogTitle, dialogMessage)
                                }
                            }

                            is SubmitFragmentViewModel.Event.Unknown -> {
                                it.response?.let { error ->
                                    showErrorDialog(this@SubmitFragment, error.title, error.message)
                                } ?: run {
                                    val dialogTitle: String = getString(R.string.submit_unknown_error_title)
                                    val dialogMessage: String =
                                        String.format(getString(R.string.submit_unknown_error_description), it.code)
                                    showErrorDialog(this@SubmitFragment, dialogTitle, dialogMessage)
                                }
                            }
                            is SubmitFragmentViewModel.Event.TransactionExpired -> {
                                navigateToExpired()
                            }
                            is SubmitFragmentViewModel.Event.CertificateExpired,
                            is SubmitFragmentViewModel.Event.InvalidCertificate -> {
                                val navOptions = navOptions {
                                    popUpTo(findNavController().graph.id) {
                                        inclusive = true
                                    }
                                }
                                findNavController().navigate(
                                    R.id.action_submitFragment_to_scanCardCertificateExpiredFragment,
                                    Bundle(),
                                    navOptions
                                )
                            }
                            else -> Unit
                        }
                    }
                }
            }
        }
        // The client is read from the activity's saved state; if no sign_transaction_data entry
        // exists, type is null and that null is passed on to the init coroutine.
        val type = (activityViewModel.state.get<Any>("sign_transaction_data") as SignTransactionConsumeResponse?)?.client
        viewModel.viewModelScope.launch {
            // Started after the collectors above are launched, in the view model's scope, so the
            // init work is not tied to this view's lifecycle.
            viewModel.submitInitCoroutine(type)
        }
    }

    companion object {
        const val initialCount = 0

        /**
         * The dialog cannot be cancelled by back or an outside tap, so the close button is the
         * only way to dismiss it. It takes the fragment as a parameter because it lives in the
         * companion object and needs that fragment's context.
         */
        fun showErrorDialog(fragment: SubmitFragment, title: String?, message: String?) {
            AlertDialog.Builder(fragment.requireContext()).apply {
                setCancelable(false)
                setTitle(title)
                setMessage(message)
                setPositiveButton(R.string.button_close, DismissDialogListener(1))
            }.create().show()
        }
    }

    /**
     * Closing goes through the activity, which asks to leave the registration for the main screen.
     */
    private fun navigateToHome() {
        // Only the shared activity view model is called; this fragment navigates nowhere itself.
        activityViewModel.close()
    }

    /**
     * Reached from the TransactionExpired event. It uses an action-only direction with no
     * arguments and clears the whole back stack like the other leaving routes.
     */
    fun navigateToExpired() {
        val navOptions = navOptions {
            popUpTo(findNavController().graph.id) {
                inclusive = true
            }
        }
        findNavController().navigate(
            ActionOnlyNavDirections(R.id.action_submitFragment_to_signTransactionExpiredFragment),
            navOptions
        )
    }
}
