/*
 * Shows a usage screen with two lists: action cards and info rows. Each tap starts a handler on
 * the view model in its own scope. The view model answers with UI events, which the fragment
 * collects while the view is at least STARTED. Each event becomes a web content dialog, an
 * external view intent, a share intent or a QR scan launch. Separately, clearDebugFiles empties
 * the app's debug directory.
 */
package jp.go.lorvevan.app.ui.usage

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import common.AppActivityResultContract
import common.AppEnvironment
import databinding.UsageBinding
import items.ActionCard
import items.InfoItem
import jp.go.lorvevan.app.R
import kotlinx.coroutines.launch
import logging.Logger
import qrscan.QrScanContract
import security.SecurityStateProvider
import webcontent.WebContentDialogContract
import java.io.File
import javax.inject.Inject

class UsageFragment: BaseFragment(R.layout.fragment_usage) {

    @Inject
    lateinit var settingsRepository: SecurityStateProvider

    lateinit var usageListAdapter: UsageListAdapter
    lateinit var usageInfoListAdapter: UsageInfoListAdapter
    /**
     * Assigned in onViewCreated only when the view already carries a data binding; reading it
     * before that assignment throws.
     */
    lateinit var binding: UsageBinding

    private val viewModel: UsageFragmentViewModel by viewModels()

    init {
        // registered only; the launcher is not kept
        registerForActivityResult(AppActivityResultContract()) { }
    }

    /**
     * Both launchers are registered as property initializers, so registration happens while the
     * fragment is constructed, before it reaches CREATED as the Activity Result API requires.
     * Their result callbacks are empty, so any returned result is dropped.
     */
    private val qrScanLauncher = registerForActivityResult(QrScanContract()) { }
    private val infoDialogLauncher = registerForActivityResult(WebContentDialogContract()) { }

    /**
     * walkBottomUp visits children before their parent directory, so each directory is already
     * emptied when its own delete() runs. debugCleared is set whatever the deletions returned.
     */
    override fun clearDebugFiles() {
        // touching the lazy property creates the view model
        viewModel
        var allSucceeded = true
        val context = requireContext()
        val debugDir = File(context.filesDir,"debug")
        debugDir.walkBottomUp().forEach {
            // delete() sits left of &&, so it still runs after an earlier failure. An entry counts
            // as done if it was deleted or is already gone. For example, with outcomes true,
            // false, true, the flag goes true, false, false.
            allSucceeded = (it.delete() || !it.exists()) && allSucceeded
        }
        debugCleared = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        // メニュ
        val usageItems = listOf(
            ActionCard(
                getString(R.string.layout_usage_qr_read),
                R.drawable.usage_request,
                { viewModel.viewModelScope.launch { viewModel.onQrReadSelected() } }
            ),
            ActionCard(
                getString(R.string.layout_usage_tfa),
                R.drawable.usage_unlock,
                { viewModel.viewModelScope.launch { viewModel.onTfaSelected() } }
            ),
        )
        // Each onClick launches in viewModelScope, so a handler keeps running when this view is
        // destroyed and stops only when the view model is cleared. The type values pair with the
        // drawables: 1 with new_window, 2 with usage_arrow_right, and 3 with the version row. That
        // row has no drawable and a no-op click, and its status is the label of the last
        // AppEnvironment constant.
        val infoItems = listOf(
            InfoItem(
                text = getString(R.string.layout_pref_settings_about),
                drawable = R.drawable.new_window,
                type = 1,
                onClick = { viewModel.viewModelScope.launch { viewModel.onAboutSelected() } },
            ),
            InfoItem(
                text = getString(R.string.layout_pref_settings_faq),
                drawable = R.drawable.new_window,
                type = 1,
                onClick = { viewModel.viewModelScope.launch { viewModel.onFaqSelected() } },
            ),
            InfoItem(
                text = getString(R.string.layout_pref_settings_tos),
                drawable = R.drawable.usage_arrow_right,
                type = 2,
                onClick = { viewModel.viewModelScope.launch { viewModel.onTermsSelected() } },
            ),
            InfoItem(
                text = getString(R.string.layout_pref_settings_privacy),
                drawable = R.drawable.usage_arrow_right,
                type = 2,
                onClick = { viewModel.viewModelScope.launch { viewModel.onPrivacySelected() } },
            ),
            InfoItem(
                text = getString(R.string.layout_pref_settings_oss),
                drawable = R.drawable.usage_arrow_right,
                type = 2,
                onClick = { viewModel.viewModelScope.launch { viewModel.onOssSelected() } },
            ),
            InfoItem(
                text = getString(R.string.layout_pref_settings_version),
                type = 3,
                onClick = {},
                status = AppEnvironment.values().last().label,
            ),
        )
        // New adapters are built on every onViewCreated, so a recreated view never reuses the
        // lists of a destroyed one.
        usageListAdapter = UsageListAdapter(usageItems)
        usageInfoListAdapter = UsageInfoListAdapter(infoItems)
        // getBinding returns null when no binding is attached to the view; the RecyclerViews then
        // get no adapters.
        DataBindingUtil.getBinding<UsageBinding>(view)?.let {
            binding = it
            // recycler view
            val divider = DividerItemDecoration(context, LinearLayoutManager(context).orientation)
            binding.usageList.apply {
                addItemDecoration(divider)
                layoutManager = LinearLayoutManager(context)
                adapter = usageListAdapter
            }
            binding.usageInfoList.apply {
                addItemDecoration(divider)
                layoutManager = LinearLayoutManager(context)
                adapter = usageInfoListAdapter
            }
        }
        val parent = requireActivity()
        val isAppCompatActivity = (parent is AppCompatActivity)
        // collect flow
        viewLifecycleOwner.lifecycleScope.launch {
            // Repeats the block in a new coroutine when the Lifecycle is at least STARTED
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The inner launch keeps collection in a child coroutine, so it is cancelled when
                // the view drops below STARTED and restarted when it returns.
                launch {
                    viewModel.events.collect { event ->
                        when (event) {
                            is UsageFragmentViewModel.UiEvent.ShowWebContent -> {
                                // event.title is a string resource id, resolved here with
                                // getString before it goes to the dialog.
                                infoDialogLauncher.launch(
                                    WebContentDialogContract.Args(
                                        title = getString(event.title),
                                        pageUrl = event.pageUrl,
                                        allowDomainPatternList = event.allowDomainPatternList,
                                        javaScriptEnabled = event.javaScriptEnabled,
                                        httpAuth = event.httpAuth,
                                    )
                                )
                            }
                            is UsageFragmentViewModel.UiEvent.OpenUrl -> {
                                // startActivity throws ActivityNotFoundException when no installed
                                // app handles the URI; the catch logs it instead of letting the
                                // collector fail.
                                try {
                                    // open URL by external application
                                    val url = event.url
                                    val uri = Uri.parse(url)
                                    val intent = Intent(Intent.ACTION_VIEW, uri)
                                    val context = requireActivity()
                                    context.startActivity(intent)
                                } catch (e: Exception) {
                                    Logger.error(e)
                                }
                            }
                            is UsageFragmentViewModel.UiEvent.ShareFile -> {
                                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the
                                // content URI in EXTRA_STREAM.
                                val intent = Intent(Intent.ACTION_SEND).apply {
                                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    putExtra(Intent.EXTRA_STREAM, event.fileUri)
                                    type="text/plain"
                                }
                                startActivity(intent)
                            }
                            is UsageFragmentViewModel.UiEvent.LaunchQrScan -> {
                                // The scanner takes Unit as input, and its result goes to the
                                // empty callback registered above.
                                qrScanLauncher.launch(Unit)
                            }
                        }
                    }
                }
            }
        }
        // This runs right after the collector is launched and reads binding, so it depends on the
        // getBinding branch having assigned it.
        binding.usageDebugMenuContainer.visibility = View.GONE // always gone
    }

}
