/*
 * Shows a screen for an expired card certificate. One button opens the renewal help page in an
 * in-app web view, and the other finishes the hosting activity. The binding is attached when the
 * view is created and unbound when the view is destroyed. While the view is started, view model
 * events go to StateCollector, which either calls openWebView or finishes the activity.
 */
package jp.go.lorvevan.app.registration.ui

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import app.databinding.ButtonPairBinding
import app.hosts.HostPatterns
import app.listeners.BaseCertificateExpiredFragment
import app.webview.WebViewContract
import jp.go.lorvevan.app.R
import kotlinx.coroutines.launch

class ScanCardCertificateExpiredFragment : BaseCertificateExpiredFragment(R.layout.fragment_scan_card_certificate_expired) {

    /**
     * The result callback is empty, so nothing happens when the web view returns.
     */
    private val webViewLauncher = registerForActivityResult(WebViewContract()) {
    }

    val viewModel by viewModels<ScanCardCertificateExpiredFragmentViewModel>()

    lateinit var binding: ButtonPairBinding

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        DataBindingUtil.bind<ButtonPairBinding>(view)?.let { binding = it }

        binding.howtofixButton.setOnClickListener {
            openWebView()
        }
        binding.closeButton.setOnClickListener {
            requireActivity().finish()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // whenStarted suspends this block whenever the view lifecycle drops below STARTED, so
            // events are handled only while the screen is visible.
            whenStarted {
                launch { viewModel.events.collect(StateCollector(this@ScanCardCertificateExpiredFragment)) }
            }
        }
    }

    fun openWebView() {
        webViewLauncher.launch(
            WebViewContract.WebViewInput(
                "更新方法",
                "https://www.kojinbango-card.go.jp/card/renewal/",
                HostPatterns.ALLOWED_HOST_PATTERNS,
                false,
            )
        )
    }
}
