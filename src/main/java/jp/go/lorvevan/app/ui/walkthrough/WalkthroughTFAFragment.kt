/*
 * Runs the two-factor walkthrough step. It binds its layout, passes next-button taps to the view
 * model, and listens to the view model's state and events while the view is at least started. The
 * button's enabled flag follows uiState. A Finish event moves the activity's walkthrough nav host
 * on to the QR step, and a Next event does nothing here.
 */
package jp.go.lorvevan.app.ui.walkthrough

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import base.BaseFragment
import databinding.FragmentWalkthroughTfaBinding
import jp.go.lorvevan.app.R
import kotlinx.coroutines.launch

class WalkthroughTFAFragment : BaseFragment(R.layout.fragment_walkthrough_tfa) {

    /**
     * The view model is scoped to this fragment, so it outlives view recreation within the
     * fragment.
     */
    private val viewModel: WalkthroughFragmentViewModel by viewModels()
    private lateinit var binding: FragmentWalkthroughTfaBinding
    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewBinding = DataBindingUtil.bind<FragmentWalkthroughTfaBinding>(view)
        // bind returns null when the view was not inflated from a data-binding layout, and then
        // binding is left unassigned.
        if (viewBinding != null) {
            binding = viewBinding
        }

        // The nav host is looked up in the activity's fragment manager, so the cast fails unless
        // the activity hosts a NavHostFragment under this id.
        val navHost =
            requireActivity().supportFragmentManager.findFragmentById(R.id.walkthrough_fragment_container) as NavHostFragment
        val navController = navHost.navController
        binding.nextButton.setOnClickListener {
            // A tap only notifies the view model; navigation waits until it emits Finish.
            viewModel.processNextClick()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is bound to the fragment's own lifecycle
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The two children collect at the same time, and both are cancelled below STARTED
                // and restarted when the view starts again.
                launch {
                    viewModel.uiState.collect { uiState ->
                        binding.nextButton.isEnabled = uiState.isFirstNextButtonEnabled
                    }
                }

                launch {
                    viewModel.events.collect { event ->
                        when (event) {
                            is WalkthroughFragmentViewModel.WalkthroughEvent.Finish -> {
                                // The empty Bundle passes no arguments to the QR destination.
                                navController.navigate(
                                    R.id.action_walkthroughTFAFragment_to_walkthroughQRFragment,
                                    Bundle()
                                )
                            }
                            is WalkthroughFragmentViewModel.WalkthroughEvent.Next -> {
                            }
                        }
                    }
                }
            }
        }
    }
}
