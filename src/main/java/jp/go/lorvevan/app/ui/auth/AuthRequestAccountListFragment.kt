/*
 * Shows the accounts awaiting authentication in a list, sends a tapped row's accountMetiId to the
 * view model, and reacts to view model events by opening an authorization bottom sheet, starting a
 * biometric prompt or showing an error dialog. onAttach prepares the executor and prompt info that
 * the event handler later uses. onViewCreated builds the adapter over a list that is refilled from
 * uiState, binds the layout, sets up the toolbar, then collects state and events while the view is
 * at least STARTED.
 */
package jp.go.lorvevan.app.ui.auth

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import java.util.concurrent.Executor

import common.BaseFragment
import common.BiometricAuthCallback

import databinding.FragmentAuthRequestAccountListBinding

import jp.go.lorvevan.app.R
import jp.go.lorvevan.app.ui.authorization.AuthorizationBottomSheet

import kotlinx.coroutines.launch

import util.BiometricPromptUtil

/**
 * 認証対象のアカウント一覧画面
 *
 * @property promptInfo プロンプト情報
 * @property executor アクティビティが属するスレッド
 * @property binding ViewBinding
 */
class AuthRequestAccountListFragment : BaseFragment(R.layout.fragment_auth_request_account_list) {
    /**
     * Scoped to this fragment through viewModels(), so the state and events it holds outlive a
     * recreated view.
     */
    private val viewModel: AuthRequestAccountListFragmentViewModel by viewModels()
    /**
     * Built over the same ArrayList that the uiState collector refills, so both must refer to one
     * list instance.
     */
    private lateinit var adapter: AccountListAdapter
    private lateinit var promptInfo: BiometricPrompt.PromptInfo
    private lateinit var executor: Executor
    /**
     * Assigned inside the bind block and read later by the toolbar setup and onDestroyView.
     */
    private lateinit var binding: FragmentAuthRequestAccountListBinding


    /**
     * 画面の表示に必要な処理を行う
     *
     * @param view 画面に表示するViewオブジェクト
     * @param savedInstanceState 状態が保存されたBundleオブジェクト
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        viewModel.fetchAccounts()

        // 認証対象のアカウント一覧を取得する
        val authRequestAccounts = ArrayList<AccountRowItem>()
        // リスト表示
        adapter = AccountListAdapter(authRequestAccounts,
            onSelect = { row ->
                viewModel.selectAccount(row.accountMetiId)
            }
        )
        // DataBinding
        DataBindingUtil.bind<FragmentAuthRequestAccountListBinding>(view)?.apply {
            // Keeps the bound instance so code outside this block can reach the toolbar.
            binding = this
            // 区切り線
            val list = DividerItemDecoration(context,
                LinearLayoutManager(context).orientation
            )
            // A fresh LinearLayoutManager defaults to vertical, so the dividers match the vertical
            // manager set below.
            recyclerParent.addItemDecoration(list)
            // レイアウトマネージャーを設定
            val layoutManager = LinearLayoutManager(context)
            recyclerParent.layoutManager = layoutManager
            // アダプターを設定
            recyclerParent.adapter = this@AuthRequestAccountListFragment.adapter
        }
        // ツールバーの設定＆戻るボタン
        (requireActivity() as? AppCompatActivity)?.apply {
            // The as? cast means a host that is not an AppCompatActivity skips the toolbar setup
            // entirely.
            setSupportActionBar(binding.appbarLayout.toolbar)
            supportActionBar?.apply {
                p("")
                m(false)
                // ツールバーの戻るを非表示にする
            }
        }

        // Tied to the view lifecycle: repeatOnLifecycle cancels these coroutines when the view
        // falls below STARTED and launches them again, fetch included, each time it returns.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 画面にアカウント一覧を表示する
                launch {
                    viewModel.fetchAccounts()
                }
                launch {
                    viewModel.uiState.collect {
                        // Replaces the contents of the adapter's own list and then redraws every
                        // row; for example, a state with 3 accounts arriving after one with 5
                        // leaves exactly 3 rows.
                        authRequestAccounts.clear()
                        authRequestAccounts.addAll(it.authRequestAccounts)
                        adapter.notifyDataSetChanged()
                    }
                }
                // 画面イベントに応じて認可画面・生体認証・エラーを表示する
                launch {
                    // Events are handled one at a time in the order they are emitted, and any
                    // other event type falls into the empty else branch.
                    viewModel.uiEvent.collect { event ->
                        when (event) {
                            is AuthRequestAccountListFragmentViewModel.UiEvent.AuthorizationRequested -> {
                                // State is cleared first, then any sheet already under tag "a" is
                                // looked up, and the new sheet is shown under the same tag so a
                                // later event can find it.
                                viewModel.clearState()
                                (childFragmentManager.findFragmentByTag("a") as? AuthorizationBottomSheet)?.l0()
                                AuthorizationBottomSheet.newInstance(
                                    event.request,
                                    AuthorizationBottomSheet.Origin.AuthRequestList
                                ).r0(childFragmentManager, "a")
                            }
                            is AuthRequestAccountListFragmentViewModel.UiEvent.BiometricRequired -> {
                                // A new prompt is built for each event, using the executor and
                                // promptInfo set in onAttach, with a callback that receives this
                                // fragment.
                                val prompt = BiometricPrompt(
                                    this@AuthRequestAccountListFragment,
                                    executor,
                                    BiometricAuthCallback(this@AuthRequestAccountListFragment)
                                )
                                prompt.authenticate(promptInfo)
                            }
                            is AuthRequestAccountListFragmentViewModel.UiEvent.Error -> {
                                val description = getString(R.string.account_list_general_error_description)
                                val title = getString(R.string.account_list_general_error_title)
                                // A null throwable message becomes an empty string, so the dialog
                                // shows the description followed by a newline and the message, for
                                // example the description then "timeout".
                                val message = "$description\n${event.throwable.message ?: ""}"
                                // Because the dialog cannot be cancelled, it stays open until its
                                // close button is pressed, and that button's listener does nothing
                                // more.
                                AlertDialog.Builder(requireContext())
                                    .setCancelable(false)
                                    .setTitle(title)
                                    .setMessage(message)
                                    .e(R.string.button_close) { _, _ -> }
                                    .create()
                                    .show()
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     *  BiometricPromptを表示するため、executorを設定する
     *
     * @param context アクティビティ情報
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The main executor makes the biometric callbacks run on the UI thread.
        executor = ContextCompat.getMainExecutor(context)
        // onAttach runs before onViewCreated, so the prompt info is ready before any
        // BiometricRequired event can be collected.
        promptInfo =
            BiometricPromptUtil.createPromptInfo(getString(R.string.tfa_register_biometric_prompt_title),
                getString(R.string.tfa_register_biometric_prompt_description),
                getString(R.string.tfa_register_biometric_prompt_negative_button_text)
            )
    }

    /** Viewの破棄時にバインディングの後処理を行う */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.o0()
    }
}
