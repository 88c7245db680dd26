/*
 * Shows the QR step of a walkthrough and closes the hosting activity with RESULT_OK once the view
 * model emits a Next event. onViewCreated binds the view, sends next-button clicks to the view
 * model and installs the toolbar as the action bar. It then collects the view model's state and
 * events while the view is at least STARTED. The next button's enabled flag follows
 * isSecondNextButtonEnabled.
 */
package jp.go.lorvevan.app.ui.walkthrough

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.BaseFragment
import databinding.FragmentWalkthroughQrBinding
import jp.go.lorvevan.app.R
import kotlinx.coroutines.launch

class WalkthroughQRFragment : BaseFragment(R.layout.fragment_walkthrough_qr) {

    private val viewModel: WalkthroughFragmentViewModel by viewModels()

    private lateinit var binding: FragmentWalkthroughQrBinding

    override fun onDestroyView() {
        super.onDestroyView()
        // After unbinding, the binding field still holds the old object, so nothing may touch it
        // until onViewCreated binds the new view.
        binding.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding is bound to the view inflated through the layout-id constructor; if none
        // is attached, binding stays unset and the first access below throws.
        DataBindingUtil.bind<FragmentWalkthroughQrBinding>(view)?.let {
            binding = it

        }

        binding.nextButton.setOnClickListener {
            viewModel.onNextButtonClicked()
        }

        // Activity の toolbar を設定

        val activity = requireActivity()
        // The toolbar only becomes the action bar when the host is an AppCompatActivity; with any
        // other host the title is never set.
        if (activity is AppCompatActivity) {
            activity.setSupportActionBar(binding.toolbar)
            activity.supportActionBar?.apply {
                title = getString(R.string.walkthrough_header)
                setDisplayHomeAsUpEnabled(false)
            }
        }

        // ViewModel からの状態/イベント を 受け取る
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view drops below STARTED and are relaunched
            // when it starts again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow gets its own child coroutine because collect suspends, so a single
                // coroutine would never reach the second collector.
                launch {
                    viewModel.uiState
                        .collect { uiState ->

                            with(uiState) {
                                binding.nextButton.isEnabled = isSecondNextButtonEnabled
                            }
                        }
                }
                launch {
                    viewModel.events.collect { event ->
                        when (event) {
                            is WalkthroughFragmentViewModel.WalkthroughEvent.Finish -> {
                            }
                            is WalkthroughFragmentViewModel.WalkthroughEvent.Next -> {
                                // Next closes the whole activity with RESULT_OK. Finish and any
                                // other event are received but ignored.
                                requireActivity().apply {
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                }
                            }
                            else -> {

                            }
                        }
                    }
                }
            }
        }

    }

}
