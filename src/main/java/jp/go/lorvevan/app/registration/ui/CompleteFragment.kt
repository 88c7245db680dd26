package jp.go.lorvevan.app.registration.ui

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import app.listeners.BaseCompleteFragment
import app.databinding.CompleteStepBinding
import jp.go.lorvevan.app.R
import kotlinx.coroutines.launch

class CompleteFragment : BaseCompleteFragment(R.layout.fragment_complete) {

    private val viewModel: SharedEventViewModel by viewModels()
    private lateinit var binding: CompleteStepBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the layout is not a data binding layout, binding stays unset and the next line
        // throws.
        DataBindingUtil.bind<CompleteStepBinding>(view)?.let { binding = it }
        binding.stepNavigation.setComplete(4)
        binding.completeButton.setOnClickListener {
            viewModel.close()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is suspended while the view is below STARTED, so finish() runs only on a
            // started screen.
            whenStarted {
                // Close the screen when the view model emits the idle event
                launch {
                    viewModel.events.collect {
                        if (it == SharedEventViewModel.Event.Idle) {
                            requireActivity().finish()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so releasing the binding here drops its references to
        // the destroyed views.
        binding.unbind()
    }
}
