/*
 * Shows a screen telling the user that card verification is blocked for one AP type, with HTML
 * unblock instructions and a retry button. When the view is created, the AP type is rebuilt from a
 * navigation argument and written into the view model's UI state. Collectors then render that
 * state's label and description, and close the activity when a Finish event arrives.
 */
package jp.go.lorvevan.app.registration.ui

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import app.databinding.RetryBaseBinding
import app.listeners.FragmentClickListener
import app.listeners.ScanCardVerificationBlockedFragmentArgs
import app.listeners.ScanCardVerificationBlockedFragmentBase
import app.signing.ApType
import jp.go.lorvevan.app.R
import kotlinx.coroutines.launch

class ScanCardVerificationBlockedFragment : ScanCardVerificationBlockedFragmentBase(R.layout.fragment_scan_card_verification_blocked) {

    private lateinit var binding: RetryBaseBinding

    val viewModel: jp.go.lorvevan.app.registration.ui.ScanCardVerificationBlockedFragmentViewModel by viewModels()

    private val navArgs: ScanCardVerificationBlockedFragmentArgs by navArgs()

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinds when the view is destroyed so the binding stops updating a view that no longer
        // exists.
        binding.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The argument holds an ordinal, so it must lie within ApType.values() or this indexing
        // throws.
        val apType = ApType.values()[navArgs.apTypeOrdinal]

        DataBindingUtil.bind<RetryBaseBinding>(view)?.let {
            binding = it
        }

        // Without this movement method, links in the HTML description would be shown but could not
        // be tapped.
        binding.descriptionText.movementMethod = LinkMovementMethod.getInstance()

        binding.retryButton.setOnClickListener(FragmentClickListener(6, this))

        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors run only while the view is at least STARTED, are cancelled below
            // that, and restart when it returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collect { uiState ->
                        binding.labelApTypeText.text = getString(uiState.labelApTypeTextResId)
                        @Suppress("DEPRECATION")
                        binding.descriptionText.text =
                            Html.fromHtml(getString(uiState.descriptionTextResId))
                    }
                }

                launch {
                    viewModel.events.collect { event ->
                        if (event is jp.go.lorvevan.app.registration.ui.ScanCardVerificationBlockedFragmentViewModel.Event.Finish) {
                            requireActivity().finish()
                        }
                    }
                }
            }
        }

        // Pick the unblock instructions that match the AP type
        val descriptionTextResId = when (apType.ordinal) {
            // Ordinal 0 selects the JPKI text and 1 the zalsavia text; any higher ordinal throws.
            0 -> R.string.description_howto_unblock_jpki_ap
            1 -> R.string.description_howto_unblock_zalsavia_ap
            else -> throw NoWhenBranchMatchedException()
        }
        // The rest of the state is kept, and the uiState collector above redraws both texts from
        // the new IDs.
        viewModel.uiState.value = viewModel.uiState.value.copy(
            labelApTypeTextResId = apType.labelResId,
            descriptionTextResId = descriptionTextResId
        )
    }
}
