/*
 * Runs the migration start screen: the begin button calls next on the view model, and the screen
 * shows its uiState and turns its events into navigation, a biometric prompt or an alert. Two
 * paths lead to startMigration: a successful biometric authentication, and a result from the
 * biometrics confirm screen. onAttach must set the executor and prompt info before any prompt is
 * shown, and the binding bound in onViewCreated is unbound in onDestroyView.
 */
package jp.go.lorvevan.app.ui.migration

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.ui.binding.MigrationStartBaseBinding
import app.di.BiometricPromptFactory
import jp.go.lorvevan.app.R
import kotlinx.coroutines.launch
import app.listeners.DialogButtonListener
import base.BaseFragment
import jp.go.lorvevan.app.ui.biometrics.BiometricsConfirmFragment
import java.util.concurrent.Executor

class MigrationStartFragment : BaseFragment(R.layout.fragment_migration_start) {

    private val viewModel: MigrationStartFragmentViewModel by viewModels()
    /**
     * Main-thread executor, so the biometric callbacks below, and the startMigration call in them,
     * run on the main thread.
     */
    private lateinit var executor: Executor
    private lateinit var promptInfo: BiometricPrompt.PromptInfo
    private lateinit var binding: MigrationStartBaseBinding

    /**
     * The listener is registered in onCreate rather than onViewCreated, so a single listener
     * serves the fragment across view recreations.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Once the biometrics choice is made, the migration goes on.
        setFragmentResultListener(BiometricsConfirmFragment.REQUEST_KEY) { requestKey, bundle ->
            // viewModelScope outlives this fragment's view, so the migration keeps running if the
            // view is recreated before it finishes.
            viewModel.startMigration()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        executor = ContextCompat.getMainExecutor(context)

        val title: String = getString(R.string.migrate_start_biometric_prompt_title)
        val description: String = getString(R.string.migrate_start_biometric_prompt_description)
        val negativeButtonText: String =
            getString(R.string.migrate_start_biometric_prompt_negative_button_text)

        promptInfo = BiometricPromptFactory.createPromptInfo(title, description, negativeButtonText)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bound: MigrationStartBaseBinding? = DataBindingUtil.bind(view)
        if (bound != null) {
            this.binding = bound
        }

        binding.button.setOnClickListener { viewModel.next() }

        // Collection is tied to the view lifecycle, and whenStarted pauses it below STARTED. A hot
        // flow's collect never returns, so each collector needs its own launch to run side by
        // side.
        viewLifecycleOwner.lifecycleScope.launch {
            whenStarted {
                launch {
                    // A StateFlow gives its current value to a new collector, so the button's
                    // enabled flag is set as soon as collection starts.
                    viewModel.uiState.collect { state ->
                        binding.button.isEnabled = state.isBeginButtonEnabled
                    }
                }

                launch {
                    // events keeps no replay, so an event emitted while nothing collects it is
                    // lost.
                    viewModel.events.collect { event ->
                        when (event) {
                            MigrationStartFragmentViewModel.UiEvent.Idle -> {
                            }

                            MigrationStartFragmentViewModel.UiEvent.ShowBiometricPrompt -> {
                                // Inside these lambdas, plain this is the coroutine scope, so the
                                // fragment is named explicitly for the prompt.
                                val thisFragment = this@MigrationStartFragment
                                // A new prompt is built for each event. Only success is
                                // overridden, so an error, a failed attempt or the negative button
                                // leaves the migration as it was.
                                BiometricPrompt(
                                    thisFragment,
                                    executor,
                                    object : BiometricPrompt.AuthenticationCallback() {
                                        // Once the key is unlocked, the migration is tried again.
                                        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                                            viewModel.startMigration()
                                        }
                                    }
                                ).authenticate(promptInfo)
                            }

                            is MigrationStartFragmentViewModel.UiEvent.NavigateToBiometricsConfirm -> {
                                // The confirm screen reports back through the REQUEST_KEY listener
                                // registered in onCreate, which starts the migration.
                                findNavController().navigate(
                                    R.id.action_migrationStartFragment_to_biometricsConfirmFragment2,
                                    Bundle()
                                )
                            }

                            MigrationStartFragmentViewModel.UiEvent.NavigateToComplete -> {
                                // Popping up to the graph's own id, inclusively and without saving
                                // state, clears this graph's back stack, so pressing back on the
                                // complete screen does not return here.
                                val navOptions = NavOptions.Builder()
                                    .setPopUpTo(
                                        findNavController().graph.id,
                                        true,
                                        false
                                    )
                                    .build()

                                findNavController().navigate(
                                    R.id.action_migrationStartFragment_to_migrationCompleteFragment,
                                    Bundle(),
                                    navOptions
                                )
                            }

                            is MigrationStartFragmentViewModel.UiEvent.KeyUnavailable -> {
                                // The event's reason is not read, so every KeyUnavailable shows
                                // the same dialog. Because it cannot be cancelled, the close
                                // button is the only way out.
                                val builder = AlertDialog.Builder(requireContext())
                                    .setCancelable(false)
                                    .setTitle(R.string.key_unavailable_alert_title)
                                    .setMessage(R.string.key_unavailable_alert_description)
                                    .setPositiveButton(
                                        R.string.button_close,
                                        DialogButtonListener(3, this@MigrationStartFragment)
                                    )
                                builder.show()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the binding from the destroyed view before the next onViewCreated binds a new
        // one.
        this.binding.unbind()
    }
}
