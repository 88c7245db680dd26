/*
 * Shows one account's name, email and id from the navigation arguments and runs the unregister
 * flow for it. The unregister button only calls the view model. Each step then comes back as a
 * ScreenState on eventFlow, which this fragment turns into UI: a confirmation dialog, a biometric
 * prompt, a toast followed by navigation home, a retry snackbar, or an error dialog. The prompt
 * executor and PromptInfo are built in onAttach, so they exist before any event can ask for the
 * prompt. Event collection is tied to the view's STARTED state.
 */
package jp.go.lorvevan.app.ui.account

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.snackbar.Snackbar
import jp.go.lorvevan.app.R
import jp.go.lorvevan.app.databinding.AccountDetailBinding
import jp.go.lorvevan.app.ui.BaseFragment
import jp.go.lorvevan.app.ui.account.AccountDetailFragmentViewModel.ScreenState
import jp.go.lorvevan.app.util.buildPromptInfo
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.Executor

class AccountDetailFragment : BaseFragment(R.layout.fragment_account_detail) {

    companion object {

        /**
         * Builds a dialog that cannot be dismissed by tapping outside it. Its only button just
         * closes it. It lives in the companion object, so the fragment is passed in explicitly,
         * and that fragment must be attached because requireContext throws otherwise.
         */
        private fun showAlertDialog(fragment: AccountDetailFragment, title: String, message: String) {
            val builder = AlertDialog.Builder(fragment.requireContext())
            builder.setCancelable(false)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setPositiveButton(R.string.button_close) { _, _ -> }
            builder.create().show()
        }
    }

    /**
     * Supplies the name, email and account id that onViewCreated copies into the text fields.
     */
    private val args: AccountDetailFragmentArgs by navArgs()

    private lateinit var binding: AccountDetailBinding
    private val viewModel: AccountDetailFragmentViewModel by viewModels()

    /**
     * Both are set in onAttach, before the view exists, so a BiometricPrompt created for a later
     * ReadyState event always finds them initialised.
     */
    private lateinit var executor: Executor
    private lateinit var promptInfo: BiometricPrompt.PromptInfo

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The main-thread executor makes the prompt's authentication callbacks run on the UI
        // thread.
        executor = ContextCompat.getMainExecutor(context)
        // getString is safe to call here because super.onAttach has already attached the fragment
        // to its context.
        promptInfo = buildPromptInfo(
            getString(R.string.common_biometric_prompt_title),
            getString(R.string.common_biometric_prompt_description),
            getString(R.string.common_biometric_prompt_negative_button_text)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // BaseFragment inflates the layout, and the binding is fetched from that view rather than
        // created here. If getBinding returns null, binding stays uninitialised and every later
        // use, including unbind in onDestroyView, throws.
        DataBindingUtil.getBinding<AccountDetailBinding>(view)?.let {
            binding = it
        }

        (requireActivity() as? AppCompatActivity)?.run {
            // The toolbar becomes the action bar with an empty title and an up arrow. The up arrow
            // is routed to the activity's back handling further down.
            setSupportActionBar(binding.appBar.toolbar)
            supportActionBar?.run {
                title = ""
                setDisplayHomeAsUpEnabled(true)
            }
        }

        binding.nameText.setText(args.name)
        binding.emailText.setText(args.email)
        binding.accountIdText.setText(args.accountId)

        // Tapping only asks the view model to begin. Everything the user sees afterwards arrives
        // as an event on eventFlow.
        binding.unregisterButton.setOnClickListener {
            viewModel.startUnregister()
        }

        binding.appBar.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        // The children are cancelled when the view is stopped and relaunched when it starts again.
        // As a result, refreshAccount runs again on every return to the foreground, and events are
        // not handled while the view is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.refreshAccount()
                }
                launch {
                }
                launch {
                    viewModel.uiState.collect {
                        // Unimplemented uiState
                    }
                }
                launch {
                    // Each event is logged and then mapped to exactly one UI reaction.
                    viewModel.eventFlow.collect { uiEvent ->
                        Timber.d("viewModel.uiEvent.collect %s", uiEvent.toString())
                        when (uiEvent) {
                            is ScreenState.IdleState -> {
                                // For IdleState, only the positive button of this confirmation
                                // goes on to unregisterLocalKey. Cancel simply closes the dialog.
                                AlertDialog.Builder(requireContext())
                                        .setTitle(R.string.authed_alertdialog_confirm_unregister_title)
                                        .setMessage(R.string.authed_alertdialog_confirm_unregister_message)
                                        .setPositiveButton(R.string.button_unregister) { dialog, whichButton ->
                                            dialog.dismiss()
                                            viewModel.unregisterLocalKey()
                                        }
                                        .setNegativeButton(R.string.button_cancel) { dialog, whichButton -> dialog.dismiss() }
                                        .create().show()
                            }
                            is ScreenState.ReadyState -> {
                                Timber.d("userAuthUnregister")
                                // A new prompt is created for each ReadyState event. The
                                // authentication result goes to UnregisterAuthCallback, which is
                                // handed this fragment.
                                val biometricPrompt = BiometricPrompt(
                                        this@AccountDetailFragment,
                                        executor,
                                        UnregisterAuthCallback(this@AccountDetailFragment)
                                )
                                biometricPrompt.authenticate(promptInfo)
                            }
                            is ScreenState.Unregistered ->{
                                // The toast text comes from the event's resource id. Passing false
                                // keeps homeFragment itself on the back stack, so the user lands
                                // on home.
                                Toast.makeText(requireContext(), uiEvent.messageTextResId, Toast.LENGTH_LONG).show()
                                findNavController().popBackStack(R.id.homeFragment, false)
                            }
                            is ScreenState.IoErrorState,
                                is ScreenState.CancelledState -> {
                                // CancelledState is shown as a no-connection message and
                                // IoErrorState as an I/O error message.
                                val message = when (uiEvent) {
                                    is ScreenState.CancelledState -> {
                                        getString(R.string.error_no_connection)
                                    }
                                    is ScreenState.IoErrorState -> {
                                        getString(R.string.error_ioexception)
                                    }
                                    else -> return@collect
                                }
                                // The indefinite snackbar stays until it is dismissed. It is given
                                // a SnackbarCallback holding a lambda that calls startUnregister
                                // again.
                                Snackbar
                                        .make(binding.root, message, Snackbar.LENGTH_INDEFINITE)
                                        .run {
                                            addCallback(SnackbarCallback { viewModel.startUnregister() })
                                            show()
                                        }
                            }
                            is ScreenState.ErrorState -> {
                                val description =  getString(R.string.tfa_unregister_general_error_description)
                                val title =  getString(R.string.tfa_unregister_general_error_title)
                                // The exception message is appended on a new line. When that
                                // message is null, an empty string is used, so the text ends with
                                // a bare newline.
                                showAlertDialog(this@AccountDetailFragment,
                                        title,
                                        description + "\n" + (uiEvent.exception.message ?: ""))
                            }
                            is ScreenState.ExpiredState->{
                                // ExpiredState shows a fixed data-mismatch title and description
                                // without exception details.
                                val title =  getString(R.string.tfa_unregister_mismatch_data_state_error_title)
                                val description =  getString(R.string.tfa_unregister_mismatch_data_state_error_description)
                                showAlertDialog(this@AccountDetailFragment,
                                        title,
                                        description)
                            }
                            is ScreenState.LoadingState -> {
                                // LoadingState shows the fixed bad-request title and description.
                                val title =  getString(R.string.tfa_unregister_bad_request_error_title)
                                val description =  getString(R.string.tfa_unregister_bad_request_error_description)
                                showAlertDialog(this@AccountDetailFragment,
                                        title,
                                        description)
                            }
                            is ScreenState.RegisteredState->{
                                // RegisteredState shows the fixed internal-error title and
                                // description.
                                val title =  getString(R.string.tfa_unregister_internal_error_title)
                                val description =  getString(R.string.tfa_unregister_internal_error_description)
                                showAlertDialog(this@AccountDetailFragment,
                                        title,
                                        description)
                            }
                            is ScreenState.LockedState->{
                                // LockedState shows the fixed unauthorized title and description.
                                val title =  getString(R.string.tfa_unregister_unauthorized_error_title)
                                val description =  getString(R.string.tfa_unregister_unauthorized_error_description)
                                showAlertDialog(this@AccountDetailFragment,
                                        title,
                                        description)
                            }
                            is ScreenState.KeyUnavailable -> {
                                // This dialog cannot be cancelled, and its only button ends the
                                // task. Once a KeyUnavailable event arrives, the user cannot go on
                                // using this screen.
                                AlertDialog.Builder(requireContext())
                                    .setCancelable(false)
                                    .setTitle(R.string.key_unavailable_alert_title)
                                    .setMessage(R.string.key_unavailable_alert_description)
                                    .setPositiveButton(R.string.key_unavailable_alert_button_text) { dialog, _ ->
                                        dialog.dismiss()
                                        // Finishes the activity and also removes its task from the
                                        // recent-tasks list.
                                        requireActivity().finishAndRemoveTask()
                                    }
                                    .create().show()
                            }
                            is ScreenState.ErrorHttpOccurred->{
                                // ErrorHttpOccurred shows the fixed unknown-error title and
                                // description, without any details from the event.
                                val description =  getString(R.string.tfa_unregister_unknown_error_description)
                                val title =  getString(R.string.tfa_unregister_unknown_error_title)
                                showAlertDialog(this@AccountDetailFragment,
                                        title,
                                        description)
                            }
                        }
                    }
                }
            }
        }
    }

}
