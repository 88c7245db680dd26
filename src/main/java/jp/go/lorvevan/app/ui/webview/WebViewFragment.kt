/*
 * Shows the page that the view model picks and sends every navigation through it. onViewCreated
 * reads the title, URL, pattern list and JavaScript flag from the arguments, sets up the toolbar
 * with an up button, and makes the WebView client pass each link to loadUrl rather than follow it.
 * The page changes only when uiState holds a LoadUrl, and each ExternalUrl event opens a dialog
 * offering the link outside the app.
 */
package jp.go.lorvevan.app.ui.webview

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.license.ui.LinkClickListener
import app.ui.binding.WebViewBaseBinding
import app.webview.WebViewBaseFragment
import app.webview.WebViewFragmentArgs
import jp.go.lorvevan.app.R
import kotlinx.coroutines.launch

/**
 * Shows one web page. Links stay in the app only while their host matches the allowed patterns;
 * any other link is offered to the browser.
 */
class WebViewFragment : WebViewBaseFragment(R.layout.fragment_webview), MenuProvider {

    /**
     * Scoped to the fragment, so uiState survives a recreated view; the Initial check below
     * depends on this.
     */
    private val viewModel: WebViewFragmentViewModel by viewModels()

    private lateinit var binding: WebViewBaseBinding

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = WebViewFragmentArgs.fromBundle(requireArguments())
        // Converted once into the List that loadUrl takes; the same list serves the first page and
        // every link.
        val allowDomainList = args.allowDomainPatternList.toList()

        // bind attaches a binding to the view that the base already inflated from the layout.
        DataBindingUtil.bind<WebViewBaseBinding>(view)?.let { binding = it }

        (requireActivity() as? AppCompatActivity)?.let { activity ->
            activity.setSupportActionBar(binding.topBar.toolbar)
            // Supplies the up-button handling in onMenuItemSelected. No menu items are inflated.
            activity.addMenuProvider(this, viewLifecycleOwner)
            activity.supportActionBar?.apply {
                title = args.title
                setDisplayShowHomeEnabled(true)
                setDisplayHomeAsUpEnabled(true)
            }
        }

        // Applied before any page loads, so the first page already follows the flag.
        binding.webView.settings.javaScriptEnabled = args.javaScriptEnabled
        binding.webView.webViewClient = object : WebViewClient() {
            // Returning true cancels the WebView's own navigation, so a click changes the page
            // only if the view model publishes a new LoadUrl.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Every link goes through the host check; the view model decides where it opens.
                viewModel.loadUrl(request.url.toString(), allowDomainList)
                return true
            }
        }

        // The first page is asked for once; a recreated view reloads the last state below.
        if (viewModel.uiState.value == WebViewFragmentViewModel.Initial) {
            viewModel.loadUrl(args.url, allowDomainList)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // A new collection receives the StateFlow's current value, so each return to
                    // STARTED loads the current URL again.
                    viewModel.uiState.collect { state ->
                        if (state is WebViewFragmentViewModel.LoadUrl) {
                            binding.webView.loadUrl(state.url)
                        }
                    }
                }
                launch {
                    // An ExternalUrl emitted while this collection is stopped is not kept.
                    viewModel.externalEvents.collect { event ->
                        when (event) {
                            is WebViewFragmentViewModel.Event.ExternalUrl -> {
                                // The negative button only closes the dialog.
                                AlertDialog.Builder(requireContext())
                                    .setCancelable(false)
                                    .setTitle(R.string.webview_external_url_dialog_title)
                                    .setMessage(getString(R.string.webview_external_url_dialog_description) + "\n" + event.url)
                                    .setPositiveButton(
                                        R.string.webview_external_url_positive_button,
                                        LinkClickListener(1, this@WebViewFragment, event.url),
                                    )
                                    .setNegativeButton(R.string.webview_external_url_negative_button) { _, _ -> }
                                    .create()
                                    .show()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false for any other item so that other menu handlers can take it.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            // Up closes the whole activity.
            android.R.id.home -> {
                requireActivity().finish()
                true
            }
            else -> false
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}
}
