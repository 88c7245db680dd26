/*
 * Runs the tutorial screen: a button click asks the view model to advance, and the fragment reacts
 * to its state and events while its view is started. A state update sets whether the button is
 * enabled. A Navigate event launches the ResultContract activity, and its callback calls
 * viewModel.complete() whatever result comes back. A Finish event ends the host activity with
 * RESULT_OK.
 */
package jp.go.lorvevan.app.ui.tutorial

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import base.BaseTutorialFragment
import contract.ResultContract
import app.ui.binding.BeginBaseBinding
import app.migration.NotificationHelper
import javax.inject.Inject
import jp.go.lorvevan.app.R
import kotlinx.coroutines.launch

class TutorialFragment : BaseTutorialFragment(R.layout.fragment_tutorial) {
    private val viewModel: TutorialFragmentViewModel by viewModels()
    private lateinit var binding: BeginBaseBinding
    /**
     * Registered while the fragment is constructed, since activity results must be registered
     * before the fragment reaches STARTED; the returned value is ignored.
     */
    private val resultLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(ResultContract()) { viewModel.complete() }

    @Inject
    lateinit var preferences: NotificationHelper

    override fun onDestroyView() {
        super.onDestroyView()
        binding.executePendingBindings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view must already carry a BeginBaseBinding; the binding is looked up here, not
        // inflated.
        DataBindingUtil.getBinding<BeginBaseBinding>(view)?.also { binding = it }

        binding.button.setOnClickListener { viewModel.next() }

        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors run only while the view lifecycle is at least STARTED.
            whenStarted {
                launch {
                    viewModel.state.collect { state ->
                        binding.button.isEnabled = state.enabled
                    }
                }
                launch {
                    viewModel.events.collect { event ->
                        when (event) {
                            is TutorialFragmentViewModel.Event.Navigate -> {
                                resultLauncher.launch(Unit)
                            }

                            is TutorialFragmentViewModel.Event.Finish -> {
                                requireActivity().apply {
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

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
