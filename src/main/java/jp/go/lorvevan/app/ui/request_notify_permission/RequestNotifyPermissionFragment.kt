/*
 * Shows the notification permission prompt and reports back whether the user granted it. Button
 * taps go to the view model, which disables the buttons and emits events. The fragment collects
 * uiState and navigationChannel while it is started, and either requests POST_NOTIFICATIONS or
 * finishes. Back press, Dismissed and the permission callback all end in finishWithResult.
 */
package jp.go.lorvevan.app.ui.request_notify_permission

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import app.ui.binding.TutorialBaseBinding
import jp.go.lorvevan.app.R
import kotlinx.coroutines.launch

class RequestNotifyPermissionFragment : BaseFragment(R.layout.fragment_request_notify_permission) {

    private lateinit var binding: TutorialBaseBinding
    /**
     * Added to the activity dispatcher in onViewCreated, so pressing back reports false, the same
     * as refusing.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishWithResult(false)
        }
    }

    /** 権限結果のコールバックを受け取るリスナ（Activity 側で実装） */
    fun interface PermissionResultListener {
        fun onResult(isGranted: Boolean)
    }

    private val viewModel: RequestNotifyPermissionFragmentViewModel by viewModels()

    /**
     * This is a field initializer so the launcher is registered before the fragment starts, as the
     * Activity Result API requires, and the granted flag goes straight to finishWithResult.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            finishWithResult(granted)
        }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
        // The callback was added without a lifecycle owner, so it stays registered after the view
        // is gone, and disabling it keeps later back presses from reaching finishWithResult.
        backCallback.isEnabled = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().onBackPressedDispatcher.addCallback(backCallback)

        // DataBinding の取得（取得できた場合のみ更新）
        DataBindingUtil.getBinding<TutorialBaseBinding>(view)?.let { binding = it }
        // view listener
        binding.firstButton.setOnClickListener { viewModel.configure() }
        binding.secondButton.setOnClickListener { viewModel.refuse() }
        // observe viewModel
        viewLifecycleOwner.lifecycleScope.launch {
            // whenStarted pauses both collectors while the lifecycle is below STARTED, so button
            // states and events are not handled while the fragment is stopped.
            whenStarted {
                launch {
                    viewModel.uiState.collect { state ->
                        binding.firstButton.isEnabled = state.isConfigureButtonEnabled
                        binding.secondButton.isEnabled = state.isRefuseButtonEnabled
                    }
                }
                launch {
                    viewModel.navigationChannel.collect { event ->
                        when (event) {
                            is RequestNotifyPermissionFragmentViewModel.Event.NavigateToSettings ->
                                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)

                            RequestNotifyPermissionFragmentViewModel.Event.Dismissed -> finishWithResult(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * 呼び出し元に結果を返す。
     * - PermissionResultListener を実装していればそれを優先
     * - なければ FragmentResult と NavController を使用
     */
    private fun finishWithResult(granted: Boolean) {
        val activity = requireActivity()
        // An activity that implements the listener takes the result alone, so no fragment result
        // is set and no navigation happens.
        if (activity is PermissionResultListener) {
            activity.onResult(granted)
            return
        }

        // The caller reads the boolean under key isGranted from the result keyed
        // RequestNotifyPermissionFragment.
        setFragmentResult(
            "RequestNotifyPermissionFragment",
            bundleOf("isGranted" to granted)
        )
        findNavController().navigateUp()
    }

}
