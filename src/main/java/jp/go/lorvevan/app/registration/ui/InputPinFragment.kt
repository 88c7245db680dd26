package jp.go.lorvevan.app.registration.ui

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.PinStepBinding
import jp.go.lorvevan.app.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.listeners.BaseInputPinFragment
import app.listeners.FragmentClickListener
import app.listeners.PinFocusWatcher

class InputPinFragment : BaseInputPinFragment(R.layout.fragment_input_pin) {
    /**
     * Scoped to the host activity, so the same instance outlives this fragment and is shared with
     * anything else in that activity.
     */
    val registrationViewModel: RegistrationActivityViewModel by activityViewModels()

    /**
     * Scoped to this fragment; its uiState is written by the PIN listener and read by the
     * collector below.
     */
    private val inputPinViewModel: InputPinFragmentViewModel by viewModels()

    /**
     * Assigned in onViewCreated; reading it before that assignment, or after a null bind, throws
     * because it is lateinit.
     */
    lateinit var binding: PinStepBinding

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding tied to the view being destroyed, after the superclass has run its
        // own teardown.
        binding.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewBinding = DataBindingUtil.bind<PinStepBinding>(view)

        if (viewBinding != null) {
            this.binding = viewBinding
        }

        this.binding.stepNavigation.rebuildSteps(1)

        this.binding.closeButton.setOnClickListener { requireActivity().finish() }

        // Enables the next button once every PIN field holds exactly one character
        val listener = fun() {
            val pin1 = binding.pinBinding.pin1Input.text.toString()
            val pin2 = binding.pinBinding.pin2Input.text.toString()
            val pin3 = binding.pinBinding.pin3Input.text.toString()
            val pin4 = binding.pinBinding.pin4Input.text.toString()

            val isNextButtonEnabled =
                pin1.length == 1 && pin2.length == 1 && pin3.length == 1 && pin4.length == 1
            // copy keeps every other uiState field and replaces only the flag; for example, inputs
            // "1", "2", "", "4" set it to false because the third is empty.
            inputPinViewModel.uiState.value =
                inputPinViewModel.uiState.value.copy(isNextButtonEnabled = isNextButtonEnabled)
        }

        with(binding.pinBinding) {
            // Each input's watcher is given its neighbouring views and the shared listener: the
            // first has null before it, and the last has the next button after it.
            pin1Input.addTextChangedListener(PinFocusWatcher(null, pin2Input, listener))
            pin2Input.addTextChangedListener(PinFocusWatcher(pin1Input, pin3Input, listener))
            pin3Input.addTextChangedListener(PinFocusWatcher(pin2Input, pin4Input, listener))
            pin4Input.addTextChangedListener(PinFocusWatcher(pin3Input, binding.nextButton, listener))
        }

        binding.nextButton.setOnClickListener(
            FragmentClickListener(
                1,
                this
            )
        )

        // Disable the Next button when the PIN entries are incomplete
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view lifecycle falls below STARTED and restarts when it
            // returns, so the button is only updated while the view is started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { inputPinViewModel.uiState.collect {
                    this@InputPinFragment.binding.nextButton.isEnabled = it.isNextButtonEnabled
                } }
            }
        }
    }
}
