/*
 * Shows the login-complete screen, where the button asks the view model to dismiss. The fragment
 * listens to the view model's navigation events while its view is started, and answers a dismissal
 * by closing the host activity with an OK result. The binding comes from the inflated view and is
 * released when the view is destroyed.
 */
package jp.go.lorvevan.app.ui.login

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import base.BaseFragment
import jp.go.lorvevan.app.R
import app.databinding2.TitleBarMenuBinding
import kotlinx.coroutines.launch

/**
 * 認証完了用 Fragment
 */
internal class LoginCompleteFragment : BaseFragment(R.layout.fragment_login_complete) {

    private val viewModel: LoginCompleteFragmentViewModel by viewModels()

    private lateinit var binding: TitleBarMenuBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view must have been inflated with data binding; otherwise binding stays unset and
        // the next line fails.
        DataBindingUtil.getBinding<TitleBarMenuBinding>(view)?.let {
            binding = it
        }
        binding.buttonComplete.setOnClickListener {
            viewModel.dismiss()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // whenStarted pauses this block while the view lifecycle is below the started state.
            whenStarted {
                launch {
                    viewModel.navigationChannel.collect { event ->
                        when (event) {
                            LoginCompleteFragmentViewModel.Event.Dismissed -> {
                                val parentActivity =
                                    requireActivity()
                                // Sets RESULT_OK before finish() so the caller receives the
                                // result.
                                parentActivity.setResult(Activity.RESULT_OK)
                                parentActivity.finish()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
    }
}
