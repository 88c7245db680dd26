/*
 * Shows the user's accounts in a RecyclerView and an add-account menu, both drawn from the view
 * model's uiState, and reacts to one-off view model events by navigating, starting biometric
 * authentication or showing an error dialog. The adapter reads the same mutable list that the
 * uiState collector refills, so the list is shared state between them. Item taps and the adapter's
 * second callback call selectAccount and refreshAccounts in coroutines on the view model's scope.
 * The biometric executor and prompt info are prepared in onAttach, before any event can ask for
 * them.
 */
package jp.go.lorvevan.app.ui.account

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import base.BiometricCallback
import biometric.BiometricPromptInfoFactory
import databinding.AccountListBinding
import dialog.DialogClickListener
import jp.go.lorvevan.app.R
import kotlinx.coroutines.launch
import java.util.concurrent.Executor

/**
 * アカウント一覧 Fragment
 */
class AccountListFragment : BaseFragment(R.layout.fragment_account_list) {
    /**
     * The viewModels delegate scopes the view model to this fragment, so it and its coroutine
     * scope outlive view recreation.
     */
    private val viewModel by viewModels<AccountListFragmentViewModel>()

    // DataBinding で forms にアクセスするためのラッパー
    private lateinit var binding: AccountListBinding
    private lateinit var adapter: AccountListAdapter
    /**
     * Remembers whether the menu was visible at the previous uiState, so the "menu closed"
     * announcement is made only on a visible-to-hidden change and not when the first state arrives
     * hidden.
     */
    private var isAddMenuOpen : Boolean = false

    /**
     * Main-thread executor, so the BiometricPrompt callbacks run on the UI thread.
     */
    private lateinit var executor: Executor
    /**
     * Built once per attach and reused by every prompt started for a Dismiss event.
     */
    private lateinit var promptInfo: BiometricPrompt.PromptInfo

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        executor = ContextCompat.getMainExecutor(context)
        // promptInfoを作成する
        promptInfo = BiometricPromptInfoFactory.create(
            getString(R.string.common_biometric_prompt_title),
            getString(R.string.common_biometric_prompt_description),
            getString(R.string.common_biometric_prompt_negative_button_text)
        )
    }

    /**
     * ライフサイクル
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding's hold on the destroyed view hierarchy; the fragment may create a
        // new view later.
        binding.unbind()
    }

    /**
     * ライフサイクル
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()

        // Launched on the view model's scope rather than the view lifecycle, so loading is not
        // cancelled when the view is destroyed.
        viewModel.viewModelScope.launch {
            loadAccounts(viewModel)
        }

        // The adapter keeps this list by reference; the uiState collector clears and refills it in
        // place and then notifies the adapter.
        val accounts = mutableListOf<AccountListItem>()
        adapter = AccountListAdapter(
            accounts,
            { accountItem ->
                viewModel.viewModelScope.launch {
                    // Passes the tapped item's id, name, type and metiId; the Event.ShowDetail
                    // handler below carries these same four fields to the detail screen.
                    selectAccount(viewModel, accountItem.accountId, accountItem.accountName, accountItem.accountType, accountItem.metiId)
                }
            },
            {
                viewModel.viewModelScope.launch {
                    // The adapter's second callback asks the view model to refresh the accounts.
                    refreshAccounts(viewModel)
                }
            }
        )
        // binding の初期化
        val boundBinding = DataBindingUtil.bind<AccountListBinding>(view)
        // binding is assigned only when DataBindingUtil.bind returns a binding; every later use of
        // binding relies on this assignment.
        if (boundBinding != null) {
            binding = boundBinding
            with(binding) {
                recyclerView.apply {
                    // The divider orientation comes from a fresh LinearLayoutManager, which
                    // defaults to vertical, matching the layout manager set just below.
                    addItemDecoration(
                        DividerItemDecoration(
                            context,
                            LinearLayoutManager(context).orientation
                        )
                    )
                    layoutManager = LinearLayoutManager(context)
                }
                // The buttons only notify the view model; the menu's visibility changes only when
                // a new uiState arrives.
                addAccountButton.setOnClickListener {
                    viewModel.onAddAccountButtonTapped()
                }
                addAccountMenuBackground.setOnClickListener {
                    viewModel.onCloseAddAccountMenuButtonTapped()
                }
                // アダプターをセット
                recyclerView.adapter = adapter
            }
        }
        (requireActivity() as? AppCompatActivity)?.apply {
            // toolbarLayout を setSupportActionBar に設定
            setSupportActionBar(binding.toolbarLayout.toolbar)
            supportActionBar?.apply {
                // titleは空とする.
                title = ""
                setDisplayHomeAsUpEnabled(false)
            }
        }
        // Collectors run only while the view is at least STARTED, are cancelled on stop and are
        // started again on the next start.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                }
                // AccountListFragmentViewModel.uiState を監視して描画内容変更
                launch {
                    // Each state replaces the whole list and redraws every row with
                    // notifyDataSetChanged.
                    viewModel.uiState.collect { uiState ->
                        // 既存のアカウント一覧をクリア
                        accounts.clear()
                        // uiStateのusersを追加
                        accounts.addAll(uiState.accountList)
                        // アダプターに通知
                        adapter.notifyDataSetChanged()
                        // 追加ボタンメニューの表示/非表示切替
                        binding.addAccountMenuContainer.isVisible = uiState.addAccountMenuVisibility
                        // アカウント追加ボタンメニューが表示されたら
                        if (binding.addAccountMenuContainer.isVisible) {
                            // Set here so that a later hidden state knows the menu was open.
                            isAddMenuOpen = true
                            // アカウントの追加方法を選択するメニューを開きました
                            binding.addAccountMenuContainer.announceForAccessibility(getString(
                                R.string.authed_account_list_item_add_account_open_menu))

                            // Sends a focus event from the menu background so accessibility
                            // services move to the opened menu.
                            binding.addAccountMenuBackground.sendAccessibilityEvent(
                                AccessibilityEvent.TYPE_VIEW_FOCUSED)
                            // 一覧の末尾までスクロールする
                            val end = adapter.itemCount -1
                            // The target is the last adapter position; with 3 accounts end is 2.
                            binding.recyclerView.smoothScrollToPosition(end)
                            // Posted so that fullScroll runs after the newly visible menu has been
                            // laid out, letting the outer scroll view reach its real bottom.
                            binding.accountListScrollView.post {
                                binding.accountListScrollView.fullScroll(View.FOCUS_DOWN)
                            }
                        } else {
                            // 開いていたメニューが、閉じられたら
                            if (isAddMenuOpen) {
                                // アカウントの追加方法を選択するメニューを閉じました
                                binding.addAccountMenuContainer.announceForAccessibility(getString(
                                    R.string.authed_account_list_item_add_account_close_menu))
                            }
                            // Reset on every hidden state, so repeated hidden states announce
                            // "closed" at most once.
                            isAddMenuOpen = false
                        }
                    }
                }
                launch {
                    // One-off events from the view model are handled here, separately from the
                    // uiState rendering.
                    viewModel.events.collect { event ->
                        when (event) {
                            is AccountListFragmentViewModel.Event.ShowDetail -> {
                                // アカウント詳細画面へ遷移
                                findNavController().navigate(
                                    R.id.action_authenticatedAccountListFragment_to_authenticatedAccountDetailFragment,
                                    bundleOf(
                                        "accountId" to event.accountId,
                                        "accountName" to event.accountName,
                                        "accountType" to event.accountType,
                                        "metiId" to event.metiId,
                                    )
                                )
                            }
                            // Writes the key "text" into the previous screen's savedStateHandle
                            // before popping, so that screen finds the value when it resumes.
                            AccountListFragmentViewModel.Event.Empty -> {
                                // 前の画面に戻る
                                findNavController().previousBackStackEntry?.savedStateHandle?.set("text", "selectedItem")
                                findNavController().popBackStack()
                            }
                            // Same as Empty, but writes the key "qr", so the previous screen can
                            // tell the two outcomes apart.
                            AccountListFragmentViewModel.Event.Refresh -> {
                                // 前の画面に戻る
                                findNavController().previousBackStackEntry?.savedStateHandle?.set("qr", "selectedItem")
                                findNavController().popBackStack()
                            }
                            is AccountListFragmentViewModel.Event.Dismiss -> {
                                // A new prompt is created for each Dismiss event, tied to this
                                // fragment, with results handled by BiometricCallback on the main
                                // executor.
                                val biometricPrompt = BiometricPrompt(this@AccountListFragment, executor, BiometricCallback(this@AccountListFragment))
                                // 生体認証を実施する
                                biometricPrompt.authenticate(promptInfo)
                            }
                            is AccountListFragmentViewModel.Event.ExceptionOccurred -> {
                                val title = getString(R.string.account_list_general_error_title)
                                // The general description, a newline, then the exception's
                                // message, or an empty string when the message is null.
                                val message = getString(R.string.account_list_general_error_description) + "\n" + (event.exception.message ?: "")
                                // The dialog cannot be cancelled by back or outside taps, so it
                                // closes only through the positive button, which is handled by
                                // DialogClickListener(1).
                                val alertDialog = AlertDialog.Builder(requireContext())
                                    .setCancelable(false)
                                    .setTitle(title)
                                    .setMessage(message)
                                    .setPositiveButton(R.string.button_close, DialogClickListener(1))
                                    .create()

                                // ダイアログ表示
                                alertDialog.show()
                            }
                        }
                    }
                }
            }
        }
    }
}
