/*
 * Wires the migration-complete screen to its view model. The button calls complete, uiState sets
 * whether the button is enabled, and a Dismissed event on navigationChannel closes the activity.
 * Both collections are tied to the view's lifecycle and run only while it is at least STARTED.
 */
package jp.go.lorvevan.app.ui.migration

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.MigrationCompleteBaseBinding
import base.BaseFragment
import jp.go.lorvevan.app.R
import kotlinx.coroutines.launch

/**
 * Last screen of the data migration: its button closes MigrationActivity with RESULT_OK.
 */
class MigrationCompleteFragment : BaseFragment(R.layout.fragment_migration_complete) {

    /**
     * Scoped to the fragment, so the view model and its flows outlive a recreated view.
     */
    private val viewModel: MigrationCompleteFragmentViewModel by viewModels()

    private lateinit var binding: MigrationCompleteBaseBinding

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding together with the view; onViewCreated assigns a new binding for the
        // next view.
        binding.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base inflates the layout through data binding, so the binding is on the view.
        DataBindingUtil.getBinding<MigrationCompleteBaseBinding>(view)?.let { binding = it }

        binding.button.setOnClickListener { viewModel.complete() }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return. The StateFlow then hands back
            // its current value, but a Dismissed emitted in between is not replayed.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collect { state ->
                        binding.button.isEnabled = state.isCompleteButtonEnabled
                    }
                }
                launch {
                    viewModel.navigationChannel.collect { event ->
                        when (event) {
                            MigrationCompleteFragmentViewModel.Event.Dismissed -> {
                                requireActivity().apply {
                                    // The result is set before finish so that the caller receives
                                    // RESULT_OK.
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
