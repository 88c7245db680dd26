/*
 * Shows the remaining retry count after a failed card verification and, on retry, returns to
 * password or PIN entry. Navigation arguments are copied into the view model's UI state, which is
 * rendered while the view is started, and a Retry event from the view model triggers navigation.
 */
package jp.go.lorvevan.app.registration.ui

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.databinding.RetryRemainBaseBinding
import app.listeners.ScanCardVerificationFailedFragmentArgs
import app.listeners.ScanCardVerificationFailedFragmentBase
import app.signing.ApType
import jp.go.lorvevan.app.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ScanCardVerificationFailedFragment : ScanCardVerificationFailedFragmentBase(R.layout.fragment_scan_card_verification_failed) {
    val viewModel: ScanCardVerificationFailedFragmentViewModel by viewModels()

    private val args: ScanCardVerificationFailedFragmentArgs by navArgs()

    private lateinit var binding: RetryRemainBaseBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // args.apTypeOrdinal must be a valid index into ApType.values(), or this lookup throws.
        val apType = ApType.values()[args.apTypeOrdinal]
        // binding is only assigned when bind returns non-null, and the lines below rely on it
        // being set.
        DataBindingUtil.bind<RetryRemainBaseBinding>(view)?.let { binding = it }
        binding.retryButton.setOnClickListener {
            viewModel.onRetryClicked(apType)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors run only while the view is at least STARTED, are cancelled when it
            // stops, and restart when it starts again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collect { state ->
                        binding.labelApTypeText.text = getString(state.labelApTypeTextResId)
                        binding.remainCountText.text = requireContext().getString(R.string.remain_count, state.remainCount)
                    }
                }

                launch {
                    viewModel.events.collect { event ->
                        if (event is ScanCardVerificationFailedFragmentViewModel.Event.Retry) {
                            val navDirection = when (apType) {
                                ApType.SIGN -> ActionOnlyNavDirections(R.id.action_scanCardVerificationFailedFragment_to_inputPasswordFragment)
                                ApType.AUTH -> ActionOnlyNavDirections(R.id.action_scanCardVerificationFailedFragment_to_inputPinFragment)
                            }
                            findNavController().navigate(navDirection)
                        }
                    }
                }
            }
        }

        // Seeds the state from the navigation arguments, keeping other fields through copy; the
        // collector renders the current value once the view starts.
        val uiState = viewModel.uiState
        uiState.value = uiState.value.copy(
            labelApTypeTextResId = apType.labelResId,
            remainCount = args.remainCount
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is released here while the fragment itself may live on.
        binding.unbind()
    }
}
