/*
 * Shows a screen asking whether to set up biometric sign-in, drawing the view model's UI state and
 * reacting to its one-off events. The skip button runs internalSkipAuthentication, and the
 * configure button goes through FragmentClickListener. internalInit runs on every resume and again
 * when the enrollment activity returns. While the view is started, state fills both texts and
 * buttons, EnrollBiometric launches the enrollment contract, and Dismiss posts an empty result
 * under REQUEST_KEY and navigates up.
 */
package jp.go.lorvevan.app.ui.biometrics

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import jp.go.lorvevan.app.R
import app.inject.HiltFragmentBase
import app.listeners.FragmentClickListener
import app.ui.binding.TwoButtonTwoTextBinding
import contract.BiometricEnrollContract
import jp.go.lorvevan.app.ui.biometrics.BiometricsConfirmFragmentViewModel.ConfirmAction
import kotlinx.coroutines.launch

/**
 * BiometricsConfirmFragment
 * Biometricsを出すところ
 */
class BiometricsConfirmFragment : HiltFragmentBase(R.layout.fragment_biometrics_confirm) {
    private lateinit var binding: TwoButtonTwoTextBinding

    /**
     * Enabled from construction with an empty handler, so while it is added every back press is
     * swallowed and the screen is left through the Dismiss event.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // 戻るキー無効化
        }
    }

    private val viewModelLazy: BiometricsConfirmFragmentViewModel by viewModels()
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is started; the result value is ignored, so init runs again whether or not
     * enrollment succeeded.
     */
    private val activityResultLauncher =
        registerForActivityResult(BiometricEnrollContract()) {
            viewModel.viewModelScope.launch { viewModel.internalInit() }
        }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
        // The callback was added without a lifecycle owner, so it is removed here once the view
        // is gone; back presses go through again, and a new view adds it again.
        backPressedCallback.remove()
    }

    override fun onResume() {
        super.onResume()
        // Launched in viewModelScope, so it outlives the view; returning from enrollment can
        // trigger both this and the launcher callback.
        viewModel.viewModelScope.launch {
            viewModel.internalInit()
        }
    }

    val viewModel: BiometricsConfirmFragmentViewModel
        get() = viewModelLazy

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().onBackPressedDispatcher.addCallback(
            backPressedCallback
        )
        // Only a layout tagged for data binding yields a binding here; otherwise `binding` stays
        // unset.
        DataBindingUtil.bind<TwoButtonTwoTextBinding>(view)?.let { binding = it }
        // 設定ボタン
        binding.firstButton.setOnClickListener(FragmentClickListener(8, this))
        // スキップボタン
        binding.secondButton.setOnClickListener {
            // Runs in viewModelScope so saving the choice and emitting Dismiss finish even if the
            // view stops first.
            viewModel.viewModelScope.launch { viewModel.internalSkipAuthentication() }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // uiState is a state flow, so each restart at STARTED first redraws the views from
                // its current value.
                launch { viewModel.uiState.collect { state ->
                    binding.firstText.setText(state.descriptionResId)
                    binding.firstButton.setText(state.positiveButtonLabelResId)
                    binding.firstButton.isEnabled = state.isConfigureButtonEnabled
                    binding.secondText.setText(state.titleResId)
                    binding.secondButton.setText(state.negativeButtonLabelResId)
                    binding.secondButton.isEnabled = state.isSkipButtonEnabled
                } }

                launch {
                    viewModel.events.collect { event ->
                        when (event) {
                            is ConfirmAction.EnrollBiometric -> activityResultLauncher.launch(
                                event.biometricAuthenticatorsAllowed
                            )

                            ConfirmAction.Dismiss -> {
                                // The bundle is empty: the listener only learns that the screen
                                // finished, while the choice itself is stored through the
                                // repository.
                                setFragmentResult(
                                    REQUEST_KEY,
                                    Bundle(0)
                                )
                                findNavController().navigateUp()
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /** The fragment-result key under which this screen reports that the choice is made. */
        const val REQUEST_KEY = "BiometricsConfirmFragment"
    }
}
