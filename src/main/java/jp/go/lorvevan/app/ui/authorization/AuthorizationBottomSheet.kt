/*
 * Shows an authorization request as a dialog fragment and reacts to what its view model reports.
 * onAttach prepares a main-thread executor and biometric prompt settings. onViewCreated binds the
 * layout and wires three buttons to the view model or to dismissal. While the fragment is at least
 * STARTED, two concurrent collectors run: uiState redraws the image, text and buttons, and
 * actionChannel turns each ConnectionStatus into a snackbar, a blocking alert, a biometric prompt
 * or a dismissal. The binding is assigned in onViewCreated and unbound in onDestroyView.
 */
package jp.go.lorvevan.app.ui.authorization

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding2.AuthorizeDialogBinding
import app.di.BiometricPromptFactory
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import jp.go.lorvevan.app.R
import jp.go.lorvevan.app.ui.authorization.AuthorizationBottomSheetViewModel.ConnectionStatus
import kotlinx.coroutines.launch
import logging.AppLogger
import sheet.BaseDialogFragment
import sheet.BiometricCallback
import app.di.DialogClickActions
import java.util.concurrent.Executor

class AuthorizationBottomSheet : BaseDialogFragment() {
    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes while the
     * fragment stays in the back stack.
     */
    val viewModel: AuthorizationBottomSheetViewModel by viewModels()

    /**
     * Assigned in onViewCreated and read by the button listeners and both collectors.
     */
    private lateinit var binding: AuthorizeDialogBinding
    /**
     * Main-thread executor, so BiometricPrompt delivers its callbacks on the UI thread.
     */
    private lateinit var executor: Executor
    /**
     * Built once per attach and reused for every prompt started by a UserAuthRequired status.
     */
    private lateinit var promptInfo: BiometricPrompt.PromptInfo

    /**
     * Shared by the outcomes that need an explicit acknowledgement. It calls requireContext, so it
     * may only run while the fragment is attached.
     */
    private fun showAlertDialog(
        title: String,
        message: String,
    ) {
        // Not cancelable, so the dialog closes only through its button, which closes the sheet too.
        AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.button_close) { _, _ -> dismiss() }
            .show()
    }

    /**
     * The executor and prompt texts need a Context, so they are built here, before any view exists
     * and before a status can ask for a prompt.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        executor = ContextCompat.getMainExecutor(context)

        promptInfo = BiometricPromptFactory.createPromptInfo(
            getString(R.string.authorization_confirm_prompt_title),
            getString(R.string.authorization_confirm_prompt_description),
            getString(R.string.authorization_confirm_prompt_negative_button_text),
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called after super so the binding drops its references to the destroyed view hierarchy.
        binding.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Binds to the view that already exists rather than inflating a new one.
        with (DataBindingUtil.bind<AuthorizeDialogBinding>(view)) {
            when (this) {
                null -> Unit
                else -> binding = this
            }
        }

        binding.buttonAuthorize.setOnClickListener { viewModel.authorize() }
        // The deny call runs in a coroutine tied to the view lifecycle, so it is cancelled if the
        // view is destroyed first.
        binding.buttonDeny.setOnClickListener { viewLifecycleOwner.lifecycleScope.launch { viewModel.deny() } }
        binding.buttonClose.setOnClickListener { dismiss() }

        // repeatOnLifecycle starts both collectors on each start and cancels them on stop, so
        // views are never touched while the sheet is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each collect suspends indefinitely, so the two flows need separate child
                // coroutines to be collected at the same time.
                launch {
                    viewModel.uiState.collect { uiState ->
                        val animation = when (uiState.stateAnimationResourceId) {
                            // A resource id of 0 means no animation. setAnimation(null) then
                            // clears any animation left by an earlier state.
                            0 -> null
                            else -> AnimationUtils.loadAnimation(requireContext(), uiState.stateAnimationResourceId)
                        }

                        // Glide loads the drawable resource into the state image, scaled with
                        // fitCenter.
                        Glide.with(requireContext())
                            .load(uiState.stateDrawableId)
                            .fitCenter()
                            .into(binding.state)
                        binding.state.setAnimation(animation)
                        binding.description.text = getString(uiState.descriptionResId)

                        // Visibility and enabled flags are applied for every emission, so each
                        // state fully determines all three buttons.
                        binding.buttonAuthorize.visibility = uiState.authorizeButtonVisibility
                        binding.buttonAuthorize.isEnabled = uiState.isAuthorizeButtonEnabled

                        binding.buttonDeny.visibility = uiState.denyButtonVisibility
                        binding.buttonDeny.isEnabled = uiState.isDenyButtonEnabled

                        binding.buttonClose.visibility = uiState.closeButtonVisibility
                        binding.buttonClose.isEnabled = uiState.isCloseButtonEnabled
                    }
                }

                launch {
                    // Authorized needs no action here. Ready closes the sheet, and every other
                    // status shows feedback.
                    viewModel.actionChannel.collect { status ->
                        when (status) {
                            is ConnectionStatus.Authorized -> Unit
                            is ConnectionStatus.Ready -> dismiss()
                            is ConnectionStatus.Expired -> {
                                // Expired and IoError show only a transient snackbar and leave the
                                // sheet open.
                                Snackbar.make(
                                    binding.root,
                                    getString(R.string.authorization_no_connection_error),
                                    Snackbar.LENGTH_LONG,
                                ).show()
                            }
                            is ConnectionStatus.IoError -> {
                                Snackbar.make(
                                    binding.root,
                                    getString(R.string.authorization_io_exception_error),
                                    Snackbar.LENGTH_LONG,
                                ).show()
                            }
                            is ConnectionStatus.Revoked -> {
                                // From here through Error, each status opens a non-cancelable
                                // alert with its own title and description, and closing that alert
                                // also closes the sheet.
                                showAlertDialog(
                                    getString(R.string.authorization_mismatch_data_state_error_title),
                                    getString(R.string.authorization_mismatch_data_state_error_description),
                                )
                            }
                            is ConnectionStatus.Pending -> {
                                showAlertDialog(
                                    getString(R.string.authorization_invalid_server_response_error_title),
                                    getString(R.string.authorization_invalid_server_response_error_description),
                                )
                            }
                            is ConnectionStatus.ServerDown -> {
                                showAlertDialog(
                                    getString(R.string.authorization_unauthorized_error_title),
                                    getString(R.string.authorization_unauthorized_error_description),
                                )
                            }
                            is ConnectionStatus.Unreachable -> {
                                showAlertDialog(
                                    getString(R.string.authorization_bad_request_error_title),
                                    getString(R.string.authorization_bad_request_error_description),
                                )
                            }
                            is ConnectionStatus.Rejected -> {
                                showAlertDialog(
                                    getString(R.string.authorization_internal_error_title),
                                    getString(R.string.authorization_internal_error_description),
                                )
                            }
                            is ConnectionStatus.Unknown -> {
                                // The description is used as a format string, with the status code
                                // as its argument.
                                showAlertDialog(
                                    getString(R.string.authorization_unknown_error_title),
                                    getString(R.string.authorization_unknown_error_description)
                                        .format(status.statusCode)
                                )
                            }
                            is ConnectionStatus.Error -> {
                                // The cause's message is appended on a new line after the fixed
                                // description.
                                showAlertDialog(
                                    getString(R.string.authorization_general_error_title),
                                    getString(R.string.authorization_general_error_description) + "\n" + status.cause.message,
                                )
                            }
                            is ConnectionStatus.UserAuthRequired -> {
                                AppLogger.logger.debug("userAuth")
                                // The target's enum ordinal is compared with INITIAL_STATE. A
                                // target at ordinal 0 starts a prompt; a target at ordinal 1 or
                                // higher is ignored.
                                when (status.target.ordinal) {
                                    INITIAL_STATE -> {
                                        // The prompt is hosted by this fragment, runs its
                                        // callbacks on the main executor and reports to a
                                        // BiometricCallback that is given this fragment.
                                        val biometricPrompt = BiometricPrompt(
                                            this@AuthorizationBottomSheet,
                                            executor,
                                            BiometricCallback(this@AuthorizationBottomSheet)
                                        )
                                        biometricPrompt.authenticate(promptInfo)
                                    }

                                    else -> Unit
                                }
                            }
                            is ConnectionStatus.KeyUnavailable -> {
                                val builder = AlertDialog.Builder(requireContext())
                                builder.setCancelable(false)
                                // Title and message are fixed texts, whatever the reason.
                                builder.setTitle(R.string.key_unavailable_alert_title)
                                builder.setMessage(R.string.key_unavailable_alert_description)
                                // Unlike the other alerts, the button is handled by
                                // DialogClickActions, given 1 and this fragment, instead of a
                                // plain dismiss.
                                builder.setPositiveButton(R.string.button_close, DialogClickActions(1, this@AuthorizationBottomSheet))
                                builder.show()
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Matched against an enum ordinal, so reordering that enum changes which target triggers
         * the biometric prompt.
         */
        const val INITIAL_STATE = 0x00
    }
}
