/*
 * Shows the invalid account type screen. It wires the complete button to the view model and
 * finishes the host activity when the view model sends Dismissed.
 */
package jp.go.lorvevan.app.ui.login

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import base.BaseFragment
import app.databinding2.TitleBarBinding
import jp.go.lorvevan.app.R
import kotlinx.coroutines.launch

class InvalidAccountTypeFragment : BaseFragment(R.layout.fragment_invalid_account_type) {

    /**
     * Assigned in onViewCreated and released in onDestroyView, so it is valid only while the view
     * exists.
     */
    private lateinit var binding: TitleBarBinding

    private val viewModel: InvalidAccountTypeFragmentViewModel by viewModels()

    /**
     * ライフサイクル コールバック.
     *
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
    }

    /**
     * ライフサイクル コールバック.
     *
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //View Bindingを作成
        DataBindingUtil.getBinding<TitleBarBinding>(view)?.let{
            binding = it
        }

        // ユーザ入力イベントをリスナーに登録する
        binding.buttonComplete.setOnClickListener { viewModel.complete() }

        // 画面遷移イベントを監視する
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs in the view lifecycle scope, so it is cancelled with the view.
            // whenStarted suspends the block whenever the lifecycle drops below STARTED.
            whenStarted {
                launch {
                    // 画面遷移する
                    viewModel.navigationChannel.collect {
                        when (it) {
                            InvalidAccountTypeFragmentViewModel.Event.Dismissed -> {
                                requireActivity().finish()
                            }
                        }
                    }
                }
            }
        }
    }

    companion object{
        const val BASE_INDEX = 0
    }
}
