/*
 * Collects a registration password, enabling the next button only while the typed length is
 * acceptable and letting the user toggle masking. Each text change writes a flag into the
 * fragment-scoped view model's uiState, and a collector mirrors that state onto the button.
 * Pressing next navigates onward, then passes the text to the activity-scoped view model. binding
 * must be assigned in onViewCreated before any listener or collector reads it.
 */
package jp.go.lorvevan.app.registration.ui

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.databinding.PasswordStepBinding
import jp.go.lorvevan.app.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.listeners.BaseInputPasswordFragment

class InputPasswordFragment : BaseInputPasswordFragment(R.layout.fragment_input_password) {

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Activity-scoped, so the same instance is shared with other fragments hosted by this
     * activity.
     */
    private val registrationViewModel by activityViewModels<RegistrationActivityViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If bind returns null, binding stays uninitialized and the first access below throws.
        DataBindingUtil.bind<PasswordStepBinding>(view)?.let { binding = it }

        binding.stepNavigation.rebuildSteps(2)
        binding.closeButton.setOnClickListener {
            activity?.finish()
        }

        binding.nextButton.setOnClickListener {
            handleNextStage()
        }

        binding.passwordBinding.passwordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                Unit
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Unit
            }

            override fun afterTextChanged(s: Editable?) {
                // The next button is enabled only for passwords of 6 to 16 characters
                val length = s.toString().length
                val isValid = length in 6..16
                // copy keeps every other field of the state and replaces only the button flag.
                inputViewModel.uiState.value =
                    inputViewModel.uiState.value.copy(isNextButtonEnabled = isValid)
            }
        })

        binding.passwordBinding.passwordLayout.setEndIconOnClickListener {
            // A masked field becomes plain text and returns early; any other input type, including
            // plain text, falls through and becomes masked.
            if (binding.passwordBinding.passwordInput.inputType == InputType.TYPE_CLASS_TEXT.or(InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                binding.passwordBinding.passwordInput.inputType = InputType.TYPE_CLASS_TEXT
                return@setEndIconOnClickListener
            }
            binding.passwordBinding.passwordInput.inputType =
                InputType.TYPE_CLASS_TEXT.or(InputType.TYPE_TEXT_VARIATION_PASSWORD)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on return, so
            // the button is updated only while visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {

                launch {
                    inputViewModel.uiState.collect(EnabledStateObserver(this@InputPasswordFragment))
                }
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
    }

    private val inputViewModel: InputPasswordFragmentViewModel by viewModels()

    lateinit var binding: PasswordStepBinding

    private fun handleNextStage() {
        val navigationAction =
            R.id.action_inputPasswordFragment_to_scanCardFragment

        // Navigation is requested before the password is handed over, reading the text from this
        // fragment's binding.
        findNavController().navigate(navigationAction)

        registrationViewModel.passwordRegistration(binding.passwordBinding.passwordInput.text.toString())
    }

    /**
     * Copies each emitted isNextButtonEnabled value onto the next button through the fragment's
     * binding.
     */
    private class EnabledStateObserver(
        private val fragment: InputPasswordFragment
    ) : FlowCollector<InputPasswordFragmentViewModel.UiState> {

        override suspend fun emit(value: InputPasswordFragmentViewModel.UiState) {
            fragment.binding.nextButton.isEnabled = value.isNextButtonEnabled
        }
    }
}
