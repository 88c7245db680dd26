/*
 * Shows the expired-transaction screen and closes its host activity when the view model asks it
 * to. onViewCreated binds the layout, wires the help and close buttons, then collects view-model
 * events. The close button only calls the view model's close; the activity is finished only when a
 * Finish event arrives.
 */
package jp.go.lorvevan.app.registration.ui

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.whenStarted
import jp.go.lorvevan.app.R
import app.databinding.ButtonPairVariantBinding
import app.listeners.SignTransactionExpiredClickListener
import app.listeners.SignTransactionExpiredFragmentBase
import kotlinx.coroutines.launch

class SignTransactionExpiredFragment :
    SignTransactionExpiredFragmentBase(R.layout.fragment_sign_transaction_expired) {

    /**
     * Set in onViewCreated and unbound in onDestroyView, so it must not be read outside that span.
     */
    lateinit var binding: ButtonPairVariantBinding

    private val viewModel: SignTransactionExpiredFragmentViewModel by viewModels()

    companion object {
        const val defaultStep: Int = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bind = DataBindingUtil.bind<ButtonPairVariantBinding>(view)
        // If bind returns null on the first call, binding stays unset and the next line throws.
        if (bind != null) {
            binding = bind
        }
        binding.howtofixButton.setOnClickListener(
            SignTransactionExpiredClickListener(),
        )
        binding.closeButton.setOnClickListener {
            // Runs in viewModelScope, so close is not cancelled when the view is destroyed.
            viewModel.viewModelScope.launch { viewModel.close() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs under the view's lifecycle, so it ends with the view and is paused
            // while the view is not started.
            whenStarted {
                // Keep collecting from [events] here
                launch {
                    viewModel.events.collect { command ->
                        when (command) {
                            is SignTransactionExpiredFragmentViewModel.Event.Finish -> {
                                requireActivity().finish()
                            }
                        }
                    }
                }
            }
        }
    }
}
