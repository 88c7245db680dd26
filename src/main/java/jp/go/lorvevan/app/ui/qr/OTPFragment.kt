/*
 * Displays a one-time code from OTPFragmentViewModel, lets the user ask for a reissue, and turns
 * the view model's navigation and event flows into screen changes, dialogs, snackbars or a
 * biometric prompt. onAttach builds the biometric prompt and its prompt info before any view
 * exists, so both are ready when an event later asks for authentication. onViewCreated binds the
 * layout, blocks the back button and sets up the toolbar. It then starts two coroutines: one
 * collects navigation events while the view is at least CREATED, and the other handles
 * initialisation, code rendering and error events while it is STARTED. Among the events handled,
 * only NoConnection and IoError leave the view model's polling running.
 */
package jp.go.lorvevan.app.ui.qr

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import com.google.android.material.snackbar.Snackbar
import common.BindingFragment
import common.OTPFragmentArgs
import common.SnackbarCallback
import common.SnackbarCallbackAdapter
import databinding.FragmentQrcodeTfaOtpBinding
import jp.go.lorvevan.app.R
import jp.go.lorvevan.app.util.ErrorCode
import kotlinx.coroutines.launch
import logging.Logger
import util.ShowUnregisterListener
import util.buildPromptInfo
import java.util.concurrent.Executor

class OTPFragment : BindingFragment(R.layout.fragment_qrcode_tfa_otp) {

    /**
     * Constructed enabled, so once onViewCreated adds it to the dispatcher it consumes every back
     * press with an empty handler until onDestroyView removes it.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // 戻るボタン無効化
        }
    }

    /**
     * Scoped to this fragment through viewModels(), so the same instance survives view recreation
     * and configuration changes and can keep polling state across them.
     */
    val viewModel: OTPFragmentViewModel by viewModels()

    private val args: OTPFragmentArgs by navArgs()

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Assigned in onViewCreated from DataBindingUtil.bind; showSnackbar, the uiState collector and
     * onDestroyView all read it, so they must run only while a bound view exists.
     */
    lateinit var binding: FragmentQrcodeTfaOtpBinding
    /**
     * Assigned in onAttach, which runs before onViewCreated, so the UserAuthRequired handler can
     * call authenticate without a null or uninitialised check.
     */
    lateinit var biometricPrompt: BiometricPrompt
    lateinit var promptInfo: BiometricPrompt.PromptInfo

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // 生体認証プロンプトの設定
        val executor: Executor = ContextCompat.getMainExecutor(context)
        biometricPrompt = BiometricPrompt(this, executor,
            object : BiometricPrompt.AuthenticationCallback() {
                // One counter is shared by onAuthenticationError and onAuthenticationFailed, reset
                // only on success, and recreated whenever onAttach builds a new prompt.
                var failedAttempts = 0
                override fun onAuthenticationError(
                    errorCode: Int,
                    errString: CharSequence
                ) { // ユーザによる認証キャンセルなど
                    // Worked case: after ten consecutive errors or failures the counter stands at
                    // 10, so the eleventh call shows the limit toast and finishes the activity
                    // instead of counting.
                    if (failedAttempts < 10) {
                        failedAttempts++
                    } else {
                        Toast.makeText(requireContext(), R.string.layout_fragment_login_user_auth_limit_exceeded, Toast.LENGTH_LONG).show()
                        // Finishing the hosting activity ends the flow, so no retry is offered
                        // after the limit.
                        requireActivity().finish()
                    }
                }

                override fun onAuthenticationFailed() {
                    // 一致しない生体情報が検出された
                    if (failedAttempts < 10) {
                        // Rejected biometric matches use the same limit and counter as errors, so
                        // any mix of the two counts toward the same eleventh call.
                        failedAttempts++
                    } else {
                        Toast.makeText(requireContext(), R.string.layout_fragment_login_user_auth_limit_exceeded, Toast.LENGTH_LONG).show()
                        requireActivity().finish()
                    }
                }

                override fun onAuthenticationSucceeded(
                    result: BiometricPrompt.AuthenticationResult
                ) {
                    // 生体認証成功
                    // 連続生体認証失敗カウンタクリア
                    failedAttempts = 0
                    // Launched in the view model's scope rather than the view's lifecycle scope,
                    // so biometricSuccess keeps running even if the view is destroyed before it
                    // completes.
                    viewModel.viewModelScope.launch {
                        viewModel.biometricSuccess()
                    }
                }
            })

        // 生体認証画面表示用のタイトルやボタンテキストなどの設定
        promptInfo = buildPromptInfo(
            getString(R.string.common_biometric_prompt_title),
            getString(R.string.common_biometric_prompt_description),
            getString(R.string.common_biometric_prompt_negative_button_text)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding releases the binding's hold on the destroyed views; removing the callback lets
        // back presses reach other handlers until the next view adds it again.
        binding.unbind()
        backPressCallback.remove()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireContext()
        // bind returns null when the view is not a data binding layout root, and ?.let assigns
        // binding only for a non-null result.
        DataBindingUtil.bind<FragmentQrcodeTfaOtpBinding>(view)?.let { binding = it }
        // ボタンリスナー登録
        binding.reissueButton.setOnClickListener {
            // The result of a reissue is not returned here; it reaches the screen through uiState
            // and the events flow collected below.
            viewModel.requestReissue()
        }

        // 戻るボタンの処理
        val activity = requireActivity()
        // Registered without a lifecycle owner, so onDestroyView removes the callback when this
        // view is destroyed.
        activity.onBackPressedDispatcher.addCallback(backPressCallback)

        // Toolbar 設定
        if (activity is AppCompatActivity) {
            // Makes the layout's toolbar the action bar, then clears its title and hides the up
            // arrow so the toolbar offers no way back.
            activity.setSupportActionBar(binding.toolbarLayout.toolbar)
            activity.supportActionBar?.apply {
                // 画面上のTitle非表示
                title = ""
                // Back ボタン非表示
                setDisplayHomeAsUpEnabled(false)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // CREATED keeps navigation events collected while the view is stopped, so a pending
            // Home or Back event is still acted on in the background, unlike the STARTED block
            // below.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.navigationEvents.collect { destination ->
                        when (destination) {
                            is OTPFragmentViewModel.Destination.Home -> {
                                // Home moves forward to the completion screen; Back finishes the
                                // activity rather than popping the back stack.
                                findNavController().navigate(
                                    R.id.action_qrOTPFragment_to_qrOTPCompletion
                                )
                            }

                            is OTPFragmentViewModel.Destination.Back -> {
                                // Appを終了させる
                                requireActivity().finish()
                            }
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each return to STARTED restarts this block, so init is called again with the same
            // navigation arguments and all three collectors re-subscribe, for example after the
            // app comes back from the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.init(
                        args.accountId,
                        args.accountFirmName,
                        args.metiId
                    )
                }
                launch {
                    // Only the otp field of each state is rendered, replacing the text shown on
                    // every emission.
                    viewModel.uiState.collect { uiState ->
                        binding.otpText.text = uiState.otp
                    }
                }

                launch {
                    viewModel.events.collect { event ->
                        when (event) {
                            is OTPFragmentViewModel.Event.NoConnection -> {
                                // NoConnection and IoError only inform the user; polling continues
                                // and the indefinite snackbar stays until dismissed.
                                showSnackbar(this@OTPFragment, getString(R.string.error_no_connection))
                            }
                            is OTPFragmentViewModel.Event.IoError -> {
                                showSnackbar(this@OTPFragment, getString(R.string.error_ioexception))
                            }
                            is OTPFragmentViewModel.Event.GeneralError -> {
                                viewModel.stopPolling()
                                // Worked case: with a cause message "timeout" the text is the
                                // description, a newline, then "timeout"; a null cause message
                                // leaves the description followed by an empty line.
                                val message =
                                    getString(R.string.tfa_register_general_error_description)
                                        .plus("\n")
                                        .plus(event.cause.message.orEmpty())
                                showErrorDialog(
                                    this@OTPFragment,
                                    getString(R.string.tfa_register_general_error_title),
                                    message
                                )
                            }
                            is OTPFragmentViewModel.Event.MismatchDataState -> {
                                viewModel.stopPolling()
                                showErrorDialog(
                                    this@OTPFragment,
                                    getString(R.string.tfa_register_mismatch_data_state_error_title),
                                    getString(R.string.tfa_register_mismatch_data_state_error_description)
                                )
                            }
                            is OTPFragmentViewModel.Event.BadRequest -> {
                                viewModel.stopPolling()
                                showErrorDialog(
                                    this@OTPFragment,
                                    getString(R.string.tfa_register_bad_request_error_title),
                                    getString(R.string.tfa_register_bad_request_error_description)
                                )
                            }

                            is OTPFragmentViewModel.Event.Unauthorized -> {
                                viewModel.stopPolling()
                                // EXPIRED leaves for the expired screen without a dialog; every
                                // other code shows the unauthorized dialog, which ends in
                                // finishAffinity.
                                when (event.code) {
                                    ErrorCode.EXPIRED -> {
                                        findNavController().navigate(
                                            R.id.action_qrOTPFragment_to_authRegisterTransactionOTPExpiredFragment,
                                            Bundle(),
                                            navOptions {
                                                // Popping up to and including the graph's start
                                                // destination clears the whole back stack, so back
                                                // from the expired screen cannot return to this
                                                // screen.
                                                popUpTo(id = findNavController().graph.startDestinationId) {
                                                    inclusive = true
                                                }
                                            }
                                        )
                                    }

                                    else -> {
                                        showErrorDialog(
                                            this@OTPFragment,
                                            getString(R.string.tfa_register_unauthorized_error_title),
                                            getString(R.string.tfa_register_unauthorized_error_description)
                                        )
                                    }
                                }
                            }

                            is OTPFragmentViewModel.Event.GetAccountError -> {
                                viewModel.stopPolling()
                                // Declared without values and assigned once in each branch of the
                                // when, which Kotlin accepts as definite assignment before
                                // showErrorDialog reads them.
                                val title: String
                                val message: String

                                // EXPIRED gets its own texts; any other code reuses the BadRequest
                                // title and description.
                                when (event.code) {
                                    ErrorCode.EXPIRED -> {
                                        title = getString(R.string.tfa_register_get_account_bad_request_error_title)
                                        message = getString(R.string.tfa_register_get_account_bad_request_error_description)
                                    }
                                    else -> {
                                        title = getString(R.string.tfa_register_bad_request_error_title)
                                        message = getString(R.string.tfa_register_bad_request_error_description)
                                    }
                                }

                                showErrorDialog(this@OTPFragment, title, message)
                            }

                            is OTPFragmentViewModel.Event.InternalError -> {
                                viewModel.stopPolling()
                                showErrorDialog(
                                    this@OTPFragment,
                                    getString(R.string.tfa_register_internal_error_title),
                                    getString(R.string.tfa_register_internal_error_description)
                                )
                            }
                            is OTPFragmentViewModel.Event.UnknownError -> {
                                viewModel.stopPolling()
                                showErrorDialog(
                                    this@OTPFragment,
                                    getString(R.string.tfa_register_unknown_error_title),
                                    getString(R.string.tfa_register_unknown_error_description)
                                )
                            }

                            is OTPFragmentViewModel.Event.QrFailed -> {
                                viewModel.stopPolling()
                                showErrorDialog(
                                    this@OTPFragment,
                                    getString(R.string.tfa_register_qr_failed_error_alert_title),
                                    getString(event.messageResId)
                                )
                            }

                            is OTPFragmentViewModel.Event.KeyUnavailable -> {
                                viewModel.stopPolling()
                                AlertDialog.Builder(requireContext()).apply {
                                    // Not cancelable, so the only way out is the button, which
                                    // leads to the same expired screen and cleared back stack as
                                    // the Unauthorized EXPIRED case.
                                    setCancelable(false)
                                    setTitle(R.string.key_unavailable_alert_title)
                                    setMessage(R.string.key_unavailable_alert_description)
                                    setPositiveButton(R.string.key_unavailable_alert_button_text) { _, _ ->
                                        findNavController().navigate(
                                            R.id.action_qrOTPFragment_to_authRegisterTransactionOTPExpiredFragment,
                                            Bundle(),
                                            navOptions {
                                                popUpTo(id = findNavController().graph.startDestinationId) {
                                                    inclusive = true
                                                }
                                            }
                                        )
                                    }
                                }.create().show()
                            }

                            is OTPFragmentViewModel.Event.UserAuthRequired -> {
                                // Polling stops before the prompt opens; the outcome arrives in
                                // the callback set up in onAttach, where success calls
                                // biometricSuccess and repeated failures finish the activity.
                                viewModel.stopPolling()
                                Logger.log("UserAuthRequired")
                                // 生体認証イベント起動
                                biometricPrompt.authenticate(promptInfo)
                            }

                            // Matched by equality rather than a type check because the event is an
                            // object with no data.
                            OTPFragmentViewModel.Event.DuplicateAccount -> {
                                viewModel.stopPolling()

                                // Unlike the other dialogs this one is left cancelable, so the
                                // user can dismiss it and stay on the screen with polling stopped.
                                val dialog = AlertDialog.Builder(requireContext()).apply {
                                    setTitle(R.string.login_failed_duplicate_alert_title)
                                    setMessage(R.string.login_failed_duplicate_alert_description)

                                    setPositiveButton(
                                        R.string.login_failed_duplicate_alert_button_show_unregister_from_web,
                                        ShowUnregisterListener(this@OTPFragment)
                                    )
                                    // Close finishes only the current activity, whereas
                                    // showErrorDialog's button calls finishAffinity.
                                    setNegativeButton(
                                        R.string.login_failed_alert_button_close
                                    ) { _, _ -> requireActivity().finish() }
                                }.create()
                                dialog.show()
                            }
                        }
                    }
                }
            }
        }
    }

    // アラート表示
    private fun showErrorDialog(fragment: OTPFragment, title: String, message: String) {
        // The dialog is not cancelable, and its only button calls finishAffinity, which finishes
        // this activity together with the activities below it in the task that share its affinity.
        val builder = AlertDialog.Builder(fragment.requireContext())
        builder.apply {
            setCancelable(false)
            setTitle(title)
            setMessage(message)
            setPositiveButton(
                R.string.button_close
            ) { _, _ -> fragment.requireActivity().finishAffinity() }
        }
        builder.create().show()
    }

    // スナックバー表示
    private fun showSnackbar(fragment: OTPFragment, message: String) {
        val callback = SnackbarCallback(fragment)
        // Anchored on the binding root with LENGTH_INDEFINITE, so the snackbar stays until it is
        // dismissed or replaced, and the attached adapter passes its events to a SnackbarCallback
        // built for this fragment.
        val snackbar = Snackbar.make(fragment.binding.root, message, Snackbar.LENGTH_INDEFINITE)
        snackbar.addCallback(SnackbarCallbackAdapter(callback))
        snackbar.show()
    }
}
