/*
 * Shows account details for a token taken from the hosting activity's intent and reacts to what
 * the view model reports while the screen is started. onViewCreated reads the "token" extra, wires
 * the register button to the view model and, on each start, launches three coroutines: one asks
 * the view model for the scan status, one restores saved UI state and mirrors it into the views,
 * and one turns one-shot events into navigation, dialogs or snackbars. Error dialogs close the
 * whole activity, while snackbars hand a cancel or retry action to a callback. A biometric
 * callback built in onAttach reports success to the view model and closes the activity after
 * repeated failures.
 */
package jp.go.lorvevan.app.ui.qr

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.q_2
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.google.android.material.snackbar.Snackbar
import common.BaseFragment
import common.CancelAction
import common.RetryAction
import common.SnackbarCallback
import databinding.FragmentConfirmAccountBinding
import jp.go.lorvevan.app.R
import kotlinx.coroutines.launch
import util.toPromptInfo

class ConfirmAccountFragment : BaseFragment(R.layout.fragment_confirm_account) {

    /**
     * Scoped to this fragment, so the UI state, saved state handle and event stream read below
     * survive configuration changes along with it.
     */
    private val viewModel: ConfirmAccountFragmentViewModel by viewModels()

    private lateinit var binding: FragmentConfirmAccountBinding
    /**
     * Set in onViewCreated before any coroutine reads it; a missing intent extra becomes an empty
     * string rather than null.
     */
    private lateinit var token: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The main executor makes the authentication callbacks run on the UI thread, where the
        // Toast and finish() calls below must happen.
        val executor = ContextCompat.getMainExecutor(context)
        // The prompt and its info are built here but not shown from this screen
        val biometricPrompt =
            BiometricPrompt(
                this,
                executor,
                object : BiometricPrompt.AuthenticationCallback() {
                    // Errors and failures share this one counter, and only a success resets it.
                    private var attempts = 0

                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        // The first ten errors or failures only count up from 0 to 10; the
                        // eleventh callback finds attempts equal to 10, shows the limit message
                        // and finishes the activity.
                        if (attempts < 10) {
                            attempts++
                        } else {
                            Toast.makeText(
                                requireContext(),
                                R.string.layout_fragment_login_user_auth_limit_exceeded,
                                Toast.LENGTH_LONG
                            ).show()
                            requireActivity().finish()
                        }
                    }

                    // Same limit as onAuthenticationError, and it counts into the same counter, so
                    // for example six errors and five failures also reach the limit.
                    override fun onAuthenticationFailed() {
                        if (attempts < 10) {
                            attempts++
                        } else {
                            Toast.makeText(
                                requireContext(),
                                R.string.layout_fragment_login_user_auth_limit_exceeded,
                                Toast.LENGTH_LONG
                            ).show()
                            requireActivity().finish()
                        }
                    }

                    override fun onAuthenticationSucceeded(
                        result: BiometricPrompt.AuthenticationResult
                    ) {
                        // Resetting before notifying the view model means a later run of failures
                        // starts counting from zero again.
                        attempts = 0
                        viewModel.handleBiometricSuccess()
                    }
                }
            )
        val promptInfo = getString(R.string.login_biometric_prompt_title).toPromptInfo(
            getString(R.string.login_biometric_prompt_description),
            getString(R.string.login_biometric_prompt_negative_button_text)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both lambda arguments are ignored, so every result delivered here is treated the same
        // way by handleFragmentResult.
        q_2.X(this) { requestKey, bundle ->
            viewModel.handleFragmentResult()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Flushes any binding changes still queued before the view is gone.
        binding.executePendingBindings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val intent = requireActivity().intent.getStringExtra("token")
        token = intent ?: ""
        // getBinding only finds a binding already attached to the view; if it returns null,
        // binding stays unassigned and every later binding access in this method fails, so the
        // layout must be bound before this runs.
        val biding = DataBindingUtil.getBinding<FragmentConfirmAccountBinding>(
            view
        )
        if (biding != null) {
            binding = biding
        }

        binding.startRegisterButton.setOnClickListener {
            // The button's enabled state comes from uiState, so clicks only reach the view model
            // while the current state allows them.
            viewModel.invokeOnCUOTP()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The three child coroutines are cancelled on stop and relaunched on each return to
            // STARTED, so fetchScanStatus runs again with the same token after every restart.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.fetchScanStatus(token)
                }
                launch {
                    // UiState is read back under the "ui_state" key of the view model's
                    // SavedStateHandle, which is how it outlives process death.
                    val savedUiState =
                        viewModel.savedStateHandle.get<ConfirmAccountFragmentViewModel.UiState>("ui_state")
                    val stateFlow = viewModel.uiState
                    // Restore a saved state that differs from the current one, with loading cleared
                    if (savedUiState != null && stateFlow.value != savedUiState) {
                        stateFlow.value = savedUiState.copy(isLoading = false)
                    }
                    // A StateFlow replays its current value, so the views are filled at once with
                    // the restored or current state, then refreshed on each change.
                    stateFlow.collect { uiState ->
                        binding.accountIdText.text = uiState.accountId
                        binding.accountNameText.text = uiState.accountName
                        binding.startRegisterButton.isEnabled = uiState.isStartRegisterButtonEnabled
                    }
                }
                launch {
                    // Each event is handled once by this collector; events sent while the screen
                    // is stopped reach no handler here.
                    viewModel.events.collect { event ->
                        when (event) {
                            is ConfirmAccountFragmentViewModel.Event.ShowOtp -> {
                                val otp = event.otp
                                val metiId = event.metiId
                                val scanStatusId = event.scanStatusId

                                // The OTP screen gets the otp, metiId and scanStatusId strings
                                // from the event under keys of the same names.
                                findNavController().navigate(
                                    R.id.action_qrAccountInfoFragment_to_qrOTPFragment,
                                    Bundle().apply {
                                        putString("otp", otp)
                                        putString("metiId", metiId)
                                        putString("scanStatusId", scanStatusId)
                                    }
                                )
                            }

                            ConfirmAccountFragmentViewModel.Event.Cancel -> {
                                val bundle = Bundle()
                                // Goes to the biometrics confirm screen with an empty argument
                                // bundle.
                                findNavController().navigate(
                                    R.id.action_qrAccountInfoFragment_to_biometricsConfirmFragment,
                                    bundle
                                )
                            }

                            is ConfirmAccountFragmentViewModel.Event.ErrorException -> {
                                // The exception message, or an empty string when it has none, is
                                // added on its own line under the general error text.
                                showAlertDialog(
                                    getString(R.string.tfa_register_general_error_title),
                                    getString(R.string.tfa_register_general_error_description) +
                                        "\n${event.exception.message.orEmpty()}"
                                )
                            }

                            is ConfirmAccountFragmentViewModel.Event.ErrorIo ->
                                showErrorSnackbar(
                                    getString(R.string.error_ioexception),
                                    event.source
                                )

                            is ConfirmAccountFragmentViewModel.Event.ErrorUnexpected ->
                                showErrorSnackbar(
                                    getString(R.string.error_no_connection),
                                    event.source
                                )

                            is ConfirmAccountFragmentViewModel.Event.ErrorNetwork ->
                                when (event.source) {
                                    // For WEB_OTP the user still goes to the OTP screen, with the
                                    // fixed "------" string as otp and no metiId or scanStatusId.
                                    ErrorSourceType.WEB_OTP -> {
                                        findNavController().navigate(
                                            R.id.action_qrAccountInfoFragment_to_qrOTPFragment,
                                            bundleOf("otp" to "------")
                                        )
                                    }

                                    else -> {
                                        showAlertDialog(
                                            getString(R.string.tfa_register_bad_request_error_title),
                                            getString(R.string.tfa_register_bad_request_error_description)
                                        )
                                    }
                                }

                            is ConfirmAccountFragmentViewModel.Event.ErrorServer ->
                                when (event.source) {
                                    // Only these two server error kinds get any UI; every other
                                    // kind falls to the empty else branch and is silently dropped.
                                    ServerErrorKind.TOKEN_INVALID -> showAlertDialog(
                                        getString(R.string.confirm_accounts_error_token_invalid_title),
                                        getString(R.string.confirm_accounts_error_token_invalid_description)
                                    )

                                    // Goes through navigateToTransactionExpired, which also clears
                                    // the back stack.
                                    ServerErrorKind.TRANSACTION_EXPIRED -> navigateToTransactionExpired()

                                    else -> {}
                                }

                            is ConfirmAccountFragmentViewModel.Event.ErrorDefault ->
                                showAlertDialog(
                                    getString(R.string.tfa_register_bad_request_error_title),
                                    getString(R.string.tfa_register_bad_request_error_description)
                                )

                            is ConfirmAccountFragmentViewModel.Event.ErrorTimeout ->
                                if (event.source == ErrorSourceType.WEB_OTP) {
                                    // Same navigation and fixed otp value as the ErrorNetwork case
                                    // for WEB_OTP; any other source gets the internal error
                                    // dialog.
                                    findNavController().navigate(
                                        R.id.action_qrAccountInfoFragment_to_qrOTPFragment,
                                        bundleOf("otp" to "------")
                                    )
                                } else {
                                    showAlertDialog(
                                        getString(R.string.tfa_register_internal_error_title),
                                        getString(R.string.tfa_register_internal_error_description)
                                    )
                                }

                            is ConfirmAccountFragmentViewModel.Event.ErrorUnknown ->
                                showAlertDialog(
                                    getString(R.string.tfa_register_mismatch_data_state_error_title),
                                    getString(R.string.tfa_register_mismatch_data_state_error_description)
                                )

                            is ConfirmAccountFragmentViewModel.Event.ErrorHttpOccurred ->
                                showAlertDialog(
                                    getString(R.string.tfa_register_unknown_error_title),
                                    getString(R.string.tfa_register_unknown_error_description)
                                )

                            is ConfirmAccountFragmentViewModel.Event.ErrorOccurred ->
                                showAlertDialog(
                                    getString(R.string.tfa_register_qr_failed_error_alert_title),
                                    getString(event.messageResId)
                                )

                        }
                    }
                }
            }
        }
    }

    /**
     * Every error dialog here is a dead end: its only button finishes the hosting activity.
     */
    private fun showAlertDialog(
        errorTitle: String,
        errorDescription: String
    ) {
        val builder = AlertDialog.Builder(requireContext())
        builder.apply {
            // Not cancellable, so back presses and touches outside cannot dismiss it; the Close
            // button is the only way out.
            setCancelable(false)
            setTitle(errorTitle)
            setMessage(errorDescription)
            setPositiveButton(R.string.button_close) { dialog, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    requireActivity().finish()
                }
            }
        }
        builder.create().show()
    }

    private fun navigateToTransactionExpired() {
        findNavController().navigate(
            ActionOnlyNavDirections(R.id.action_qrAccountInfoFragment_to_authRegisterTransactionExpiredFragment),
            navOptions {
                // Popping up to the graph's own id with inclusive set clears the whole back stack,
                // so back from the expired screen cannot return here.
                popUpTo(findNavController().graph.id) {
                    inclusive = true
                }
            }
        )
    }

    private fun showErrorSnackbar(message: String, source: ErrorSourceType) {
        // This when has no else branch, so it covers every ErrorSourceType value; adding one means
        // adding a branch here too.
        val action: () -> Unit = when (source) {
            ErrorSourceType.INTENT -> CancelAction(this)
            ErrorSourceType.WEB_OTP -> RetryAction(this)
        }
        // LENGTH_INDEFINITE keeps the snackbar shown until it is dismissed, and SnackbarCallback
        // wraps the cancel or retry action chosen above.
        val snackbar = Snackbar.make(binding.root, message, Snackbar.LENGTH_INDEFINITE)
        snackbar.addCallback(SnackbarCallback(action))
        snackbar.show()
    }
}
