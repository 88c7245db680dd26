package jp.go.lorvevan.app.registration.ui

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.whenStarted
import app.databinding.HowToFixBinding
import jp.go.lorvevan.app.R
import kotlinx.coroutines.launch
import app.listeners.BaseNfcNotSupportedFragment

class NfcNotSupoortedFragment : BaseNfcNotSupportedFragment(R.layout.fragment_nfc_not_supported) {

    private lateinit var binding: HowToFixBinding

    val viewModel: NfcNotSupportedFragmentViewModel by viewModels()

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view is inflated from the layout passed to the base class, so its binding is created
        // here. If the layout is not a data binding layout, binding stays unset and the next line
        // throws.
        DataBindingUtil.bind<HowToFixBinding>(view)?.let { binding = it }

        binding.howToFixButton.setOnClickListener {
            viewModel.viewModelScope.launch { viewModel.showHowToFix() }
        }
        binding.closeButton.setOnClickListener {
            viewModel.finish()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection pauses while the view is below STARTED and is cancelled when the view is
            // destroyed.
            whenStarted {
                launch {
                    viewModel.events.collect { event ->
                        if (event == NfcNotSupportedFragmentViewModel.Event.Retry) {
                            // no-op, do nothing.
                        } else if (event is NfcNotSupportedFragmentViewModel.Event.Finish) {
                            // Finish closes the whole activity, not only this fragment.
                            requireActivity().finish()
                        }
                    }
                }
            }
        }
    }
}
