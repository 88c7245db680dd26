/*
 * Runs the completion screen of a multi-step flow: it marks step 4 complete, starts the view
 * model's initialization and wires the button to a Dismiss event. While the view is STARTED, one
 * coroutine restores any UI state saved in the view model's saved state handle and then renders
 * each state, and another finishes the activity with RESULT_OK when Dismiss arrives. The binding
 * must be set before any of this runs.
 */
package jp.go.lorvevan.app.ui.qr

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import base.BaseFragment
import databinding.FragmentQrcodeTfaCompleteBinding
import jp.go.lorvevan.app.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class RegistrationCompleteFragment :
    BaseFragment(R.layout.fragment_qrcode_tfa_complete) {
    val viewModel: RegistrationCompleteFragmentViewModel by viewModels()
    lateinit var binding: FragmentQrcodeTfaCompleteBinding

    companion object {
        const val initialState = 0
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Every later line reads binding, so it must be assigned here first.
        DataBindingUtil.findBinding<FragmentQrcodeTfaCompleteBinding>(view)?.let {
            binding = it
        }

        binding.progressStepView.setComplete(4)
        binding.completeButton.setOnClickListener {
            // The click only emits Dismiss; the events collector below does the finishing.
            viewModel.setEvent(RegistrationCompleteFragmentViewModel.Event.Dismiss)
        }
        with(viewModel) {
            // viewModelScope is tied to the view model, not the view, so initialization keeps
            // running if the view is destroyed.
            viewModelScope.launch {
                initialize()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors restart on each return to STARTED, so the restore check runs again
            // each time.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    val model = viewModel
                    // Restore the UI state kept in the saved state handle
                    val restore = model.savedStateHandle.get<RegistrationCompleteFragmentViewModel.UiState>("ui_state")
                    val uiState = model.uiState
                    // Only a saved state that differs from the current one is copied in.
                    if (restore != null && uiState.value != restore) {
                        uiState.value = RegistrationCompleteFragmentViewModel.UiState(
                            restore.progressVisibility,
                            restore.isCompleteButtonEnabled,
                        )
                    }
                    uiState.collect { state ->
                        binding.progressIndicator.visibility = state.progressVisibility
                        binding.completeButton.isEnabled = state.isCompleteButtonEnabled
                    }
                }

                launch {
                    viewModel.events.collect { event ->
                        if (event == RegistrationCompleteFragmentViewModel.Event.Dismiss) {
                            val activity = requireActivity()
                            activity.setResult(Activity.RESULT_OK)
                            activity.finish()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding's hold on the destroyed view hierarchy.
        binding.unbind()
    }
}
