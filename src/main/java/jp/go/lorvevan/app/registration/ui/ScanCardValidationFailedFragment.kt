/*
 * Shows the screen for a failed card validation, with a button that opens a web view of type
 * SCAN_CARD and a button that closes it. Close clicks go to the view model, and the fragment
 * collects its events while the view is started, finishing the host activity when a Finish event
 * arrives. The binding set up in onViewCreated is released in onDestroyView.
 */
package jp.go.lorvevan.app.registration.ui

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.ButtonPairAltBinding
import app.listeners.ScanCardValidationFailedFragmentBase
import app.webview.WebViewContract
import app.webview.WebViewParams
import dagger.hilt.android.AndroidEntryPoint
import jp.go.lorvevan.app.R
import jp.go.lorvevan.app.registration.ui.ScanCardValidationFailedFragmentViewModel.Event
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ScanCardValidationFailedFragment :
    ScanCardValidationFailedFragmentBase(R.layout.fragment_scan_card_validation_failed) {
    val viewModel: ScanCardValidationFailedFragmentViewModel by viewModels()
    private lateinit var binding: ButtonPairAltBinding
    private val registerLauncher = registerForActivityResult(WebViewContract()) {
        // do nothing
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If bind returns null, binding stays unset and the next line throws
        // UninitializedPropertyAccessException.
        DataBindingUtil.bind<ButtonPairAltBinding>(view)?.let { binding = it }
        binding.howtofixButton.setOnClickListener {
            startActivity(
                WebViewParams
                    .Builder()
                    .type(WebViewParams.Type.SCAN_CARD)
                    .name(
                        getString(
                            R.string.screen_name_howtofix_certificate_validation_failed,
                        ),
                    )
                    .fragment(this)
                    .build(),
            )
        }
        binding.closeButton.setOnClickListener {
            viewModel.close()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on return, so
            // no events are handled while the screen is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.events.collect {
                        when (it) {
                            // Retry is received but ignored on this screen.
                            Event.Retry -> {}
                            is Event.Finish -> {
                                requireActivity().finish()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding here releases the binding's hold on the destroyed view.
        binding.unbind()
    }

    companion object {
        const val INITIAL_CODE = 0
    }
}
