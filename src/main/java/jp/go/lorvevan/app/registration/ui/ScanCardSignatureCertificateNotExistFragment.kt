/*
 * Shows a screen with two buttons, passes their taps to a view model, and closes the hosting
 * activity when the view model emits a Finish event. onViewCreated binds the layout, wires the
 * buttons, then collects the view model's event flow through FinishEffectHandler; onDestroyView
 * unbinds the binding made there.
 */
package jp.go.lorvevan.app.registration.ui

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import jp.go.lorvevan.app.R
import app.databinding.ButtonPairLayoutBinding
import app.listeners.ScanCardSignatureCertificateNotExistFragmentBase
import app.webview.WebViewContract
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ScanCardSignatureCertificateNotExistFragment :
    ScanCardSignatureCertificateNotExistFragmentBase(R.layout.fragment_scan_card_signature_certificate_not_exist) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Assigned only if DataBindingUtil.bind returns non-null; otherwise the first use below throws
     * because this lateinit is unset.
     */
    private lateinit var binding: ButtonPairLayoutBinding

    init {
        // Runs during construction, before the fragment is created, which
        // registerForActivityResult requires; any returned result is ignored.
        registerForActivityResult(WebViewContract()) { }
    }

    private val viewModel: ScanCardSignatureCertificateNotExistFragmentViewModel by viewModels()

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        DataBindingUtil.bind<ButtonPairLayoutBinding>(view)?.let { binding = it }

        // Setup button action
        binding.howtofixButton.setOnClickListener {
            // Any Retry event the view model emits is ignored by FinishEffectHandler.
            viewModel.onRetry()
        }

        binding.closeButton.setOnClickListener {
            viewModel.onFinish()
        }

        // Hook for finish the registration
        viewLifecycleOwner.lifecycleScope.launch {
            // The collection runs in the view lifecycle scope, so it is cancelled with each view
            // and started again for each new view.
            this@ScanCardSignatureCertificateNotExistFragment.whenCreated {
                launch {
                    viewModel.events.collect(FinishEffectHandler(this@ScanCardSignatureCertificateNotExistFragment))
                }
            }
        }
    }

    private class FinishEffectHandler(private val fragment: ScanCardSignatureCertificateNotExistFragment): FlowCollector<ScanCardSignatureCertificateNotExistFragmentViewModel.Event>{
        override suspend fun emit(event: ScanCardSignatureCertificateNotExistFragmentViewModel.Event) {
            // Events other than Retry and Finish are dropped.
            if (event == ScanCardSignatureCertificateNotExistFragmentViewModel.Event.Retry) {
                // Retry needs no handling here
            } else if (event is ScanCardSignatureCertificateNotExistFragmentViewModel.Event.Finish) {
                // Complete all the registration
                fragment.requireActivity().finish()
            }
        }
    }


}
