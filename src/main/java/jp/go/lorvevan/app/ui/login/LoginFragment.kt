/*
 * Runs a WebView login page, reads user info that the page exposes as JSON and passes it to
 * LoginFragmentViewModel, then turns the view model's events into navigation, dialogs or a
 * biometric prompt. The WebViewClient records each page URL and, when a page finishes, injects
 * script that calls back into getHtml through the "IF" bridge. getHtml accepts data only while the
 * recorded URL matches the login origin, stores the parsed values in viewModel.state and starts
 * login() or onUserInfoMissing(). The prompt and its callback are built in onAttach, cookies are
 * cleared in onCreate, and the flow collectors run in onViewCreated only while the view is at
 * least STARTED.
 */
package jp.go.lorvevan.app.ui.login

import base.BaseFragment
import app.di.BiometricPromptFactory
import app.databinding2.WebViewBinding
import logging.AppLogger
import app.userinfo.UserInfoCodec
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import jp.go.lorvevan.app.R
import jp.go.lorvevan.app.ui.biometrics.BiometricsConfirmFragment
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException

class LoginFragment : BaseFragment(R.layout.fragment_login) {

    private lateinit var binding: WebViewBinding
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo

    /**
     * The only entry page; isLoginOrigin compares each visited page against its scheme, host and
     * port.
     */
    private val loginUrl = "https://portal.example/apprp/login"

    /**
     * Written on the main thread by the WebViewClient and read in getHtml, which the WebView
     * invokes on its own bridge thread, so the field is volatile.
     */
    @Volatile
    private var currentPageUrl: String? = null

    /**
     * Path, query and fragment are ignored. A null URL returns false. Uri.port is -1 when no port
     * is written, so a page on the same scheme and host with an explicit :443 gives 443 against -1
     * and is rejected.
     */
    private fun isLoginOrigin(url: String?): Boolean {
        val uri = url?.let { Uri.parse(it) } ?: return false
        val base = Uri.parse(loginUrl)
        return uri.scheme == base.scheme && uri.host == base.host && uri.port == base.port
    }

    /**
     * The view model is scoped to this fragment rather than to the activity or a navigation graph.
     */
    private val viewModel: LoginFragmentViewModel by viewModels(
        ownerProducer = { this }
    )

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears every WebView cookie and flushes the removal to storage before the login page is
        // loaded.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()

        // The bundle of the result is ignored; the biometrics confirm screen's result triggers
        // complete().
        parentFragmentManager.setFragmentResultListener(
            BiometricsConfirmFragment.REQUEST_KEY,
            this@LoginFragment,
            FragmentResultListener { _, _ ->

                viewModel.viewModelScope.launch {
                    viewModel.complete()
                }
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
    }

    @JavascriptInterface
    fun getHtml(html: String) {
        // After a network error, the local asset page also finishes and triggers the script. Its
        // file scheme differs from the login scheme, so its data stops here.
        if (!isLoginOrigin(currentPageUrl)) {
            AppLogger.i("ignore userinfo from unexpected origin")
            return
        }
        val cookieManager = CookieManager.getInstance()
        // Cookies are cleared again as soon as user info arrives from the login origin.
        cookieManager.removeAllCookies(null)
        cookieManager.flush()

        // The WebView is hidden as soon as data arrives. The new state goes into viewModel.state
        // as well as the flow, so the restore step in onViewCreated can reapply it.
        val uiState = viewModel.uiState.value.copy(
            webViewVisibility = View.INVISIBLE
        )
        viewModel.state["ui_state"] = uiState
        viewModel.uiState.value = uiState

        AppLogger.i("parseResponse")
        // Malformed JSON is logged and reported as an invalid server response, like missing values.
        val state = try {
            UserInfoCodec.json.decodeFromString(UserInfoCodec.ResponseModel.Companion.serializer(), html)
        } catch (e: SerializationException) {
            AppLogger.e(e)
            viewModel.viewModelScope.launch {
                viewModel.onUserInfoMissing()
            }
            return
        }

        // All three values must be non-null and non-empty; any missing one takes the same path as
        // a parse failure.
        if (state.metiId.isNullOrEmpty() ||
            state.accountId.isNullOrEmpty() ||
            state.authToken.isNullOrEmpty()
        ) {
            viewModel.viewModelScope.launch {
                viewModel.onUserInfoMissing()
            }
        } else {
            // The values are stored under these keys before login() starts.
            viewModel.state["account_id"] = state.accountId
            viewModel.state["meti_id"] = state.metiId
            viewModel.state["auth_token"] = state.authToken

            viewModel.viewModelScope.launch {
                viewModel.login()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        DataBindingUtil.bind<WebViewBinding>(view)?.let {
            binding = it
        }

        // Starts loading the login page; JavaScript, the bridge and the client are configured just
        // after this call.
        binding.webView.loadUrl(loginUrl)

        // WebView のJSを有効にする
        val webView = binding.webView
        webView.settings.javaScriptEnabled = true
        // Exposes this fragment's @JavascriptInterface methods to page script as window.IF, the
        // name used by the script injected in onPageFinished.
        webView.addJavascriptInterface(this, "IF")
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                currentPageUrl = url
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                currentPageUrl = url
                // Runs on every finished page. If the page has no element with id userinfo,
                // getElementById returns null, reading .value throws in the page script, and
                // getHtml is not called.
                view.loadUrl("javascript:window.IF.getHtml(document.getElementById('userinfo').value);")
            }

            @Deprecated("Deprecated in Java")
            override fun onReceivedError(
                view: WebView,
                errorCode: Int,
                description: String,
                failingUrl: String
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // Swaps in a bundled error page. Its finish also runs the injected script, which
                // getHtml then ignores because of the origin check.
                webView.loadUrl("file:///android_asset/html/network_error.html")
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors start when the view reaches STARTED, are cancelled at STOPPED and
            // start again on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // 保存済みの UI 状態があれば復元する
                    val savedUiState =
                        viewModel.state.get<LoginFragmentViewModel.UiState>("ui_state")
                    // A saved state that differs from the flow's current value is pushed back into
                    // the flow before collecting, so the restored visibilities are applied first.
                    if (savedUiState != null && viewModel.uiState.value != savedUiState) {
                        viewModel.uiState.value = savedUiState.copy()
                    }
                    viewModel.uiState
                        .collect {
                            binding.webView.visibility = it.webViewVisibility
                            binding.progress.visibility = it.progressVisibility
                        }
                }
                launch {
                    viewModel.events.collect {
                        when (it) {
                            LoginFragmentViewModel.ViewEvent.Dismiss -> {
                                // Navigates without clearing the back stack, unlike the Retry and
                                // InvalidAccountTypeError branches.
                                findNavController().navigate(
                                    R.id.action_loginFragment_to_biometricsConfirmFragment2,
                                    Bundle()
                                )
                                Unit
                            }

                            is LoginFragmentViewModel.ViewEvent.Retry -> {
                                val navController = findNavController()
                                navController.navigate(
                                    ActionOnlyNavDirections(R.id.action_loginFragment_to_loginCompleteFragment),
                                    navOptions {
                                        // Popping up to the graph id inclusively clears the whole
                                        // back stack, so back cannot return to this screen.
                                        popUpTo(navController.graph.id) {
                                            inclusive = true
                                        }
                                    }
                                )
                                Unit
                            }
                            is LoginFragmentViewModel.ViewEvent.ResourceError -> {
                                showErrorDialog(
                                    getString(R.string.login_failed_error_alert_title),
                                    getString(it.messageResId)
                                )
                                Unit
                            }
                            is LoginFragmentViewModel.ViewEvent.Locked -> {
                                AppLogger.i("UserAuthRequired")

                                // The outcome of the prompt is handled by the callback set up in
                                // onAttach, which calls complete.
                                biometricPrompt.authenticate(promptInfo)
                            }
                            LoginFragmentViewModel.ViewEvent.Success -> {
                                // Positive opens the member settings page in an external browser;
                                // negative only closes the dialog.
                                val alertDialogBuilder = AlertDialog.Builder(requireContext())
                                alertDialogBuilder
                                    .setTitle(R.string.login_failed_duplicate_alert_title)
                                    .setMessage(R.string.login_failed_duplicate_alert_description)
                                    .setPositiveButton(
                                        R.string.login_failed_duplicate_alert_button_show_unregister_from_web
                                    ) { _, _ ->
                                        val browserIntent = Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://portal.example/settings/member")
                                        )
                                        startActivity(browserIntent)

                                    }
                                    .setNegativeButton(
                                        R.string.login_failed_alert_button_close
                                    ) { _, _ -> }
                                    .create()
                                    .show()
                                Unit
                            }
                            is LoginFragmentViewModel.ViewEvent.KeyUnavailableError -> {
                                // The dialog cannot be dismissed by back or outside taps; its only
                                // button finishes the whole activity.
                                AlertDialog.Builder(requireContext())
                                    .setCancelable(false)
                                    .setTitle(R.string.key_unavailable_alert_title)
                                    .setMessage(R.string.key_unavailable_alert_description)
                                    .setPositiveButton(R.string.button_close) { _, _ ->
                                        requireActivity().finish()
                                    }
                                    .create()
                                    .show()
                            }
                            is LoginFragmentViewModel.ViewEvent.Cancel -> {
                                showErrorDialog(
                                    getString(R.string.login_failed_no_connection_alert_title),
                                    getString(R.string.error_no_connection)
                                )
                                Unit
                            }
                            is LoginFragmentViewModel.ViewEvent.HttpError -> {
                                // The HTTP status code is substituted into the localized template
                                // with String.format.
                                val errorMsgFormat =
                                    getString(R.string.login_failed_error_http_alert_message_template)

                                showErrorDialog(
                                    getString(R.string.login_failed_error_http_alert_title),
                                    String.format(errorMsgFormat, it.httpStatusCode)
                                )
                                Unit
                            }
                            is LoginFragmentViewModel.ViewEvent.ExceptionError -> {
                                val errorMsgFormat =
                                    getString(R.string.login_failed_exception_alert_message_template)
                                // The exception's localized message is substituted into the
                                // template, and it may be null.
                                showErrorDialog(
                                    getString(R.string.login_failed_exception_alert_title),
                                    String.format(errorMsgFormat, it.exception.localizedMessage)
                                )
                                Unit
                            }
                            is LoginFragmentViewModel.ViewEvent.InvalidAccountTypeError -> {
                                val navController = findNavController()
                                navController.navigate(
                                    ActionOnlyNavDirections(R.id.action_loginFragment_to_invalidAccountTypeFragment),
                                    navOptions {
                                        popUpTo(navController.graph.id) {
                                            inclusive = true
                                        }
                                    }
                                )
                                Unit
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds and shows a dialog with one Close button that only dismisses it. The callers do not
     * wait for its result.
     */
    private fun showErrorDialog(title: String, message: String) {
        AlertDialog.Builder(requireContext()).apply {
            this.setTitle(title)
            this.setMessage(message)
            this.setPositiveButton(R.string.login_failed_alert_button_close) { dialog, _ ->
                dialog.dismiss()
            }
        }.create().show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The prompt is built in onAttach, before onCreate, because BiometricPrompt needs a
        // fragment host to be constructed by then. Its callbacks run on the main executor.
        biometricPrompt = BiometricPrompt(
            this, ContextCompat.getMainExecutor(context),
            object : BiometricPrompt.AuthenticationCallback() {
                // 認証の失敗は 10 回まで再試行し、超えたら画面を閉じる
                private var errorCount: Int = 0
                // errorCount is shared with onAuthenticationFailed. Errors and failures add to the
                // same count, and each of the first ten calls complete(). Traced: ten calls raise
                // it from 0 to 10; the eleventh sees 10, shows the limit toast and finishes the
                // activity.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    if (errorCount < 10) {
                        errorCount++

                        viewModel.complete()
                        return
                    }

                    // Reached only once the shared count has hit 10.
                    Toast.makeText(
                        requireContext(),
                        R.string.layout_fragment_login_user_auth_limit_exceeded,
                        Toast.LENGTH_LONG
                    ).show()

                    requireActivity().finish()
                }

                override fun onAuthenticationFailed() {
                    // Same limit and shared count as onAuthenticationError, so errors and failures
                    // together reach the limit of ten.
                    if (errorCount < 10) {
                        errorCount++

                        viewModel.complete()
                        return
                    }

                    Toast.makeText(
                        requireContext(),
                        R.string.layout_fragment_login_user_auth_limit_exceeded,
                        Toast.LENGTH_LONG
                    ).show()

                    requireActivity().finish()
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    // A success resets the shared count, so a later prompt gets ten fresh
                    // attempts.
                    errorCount = 0

                    viewModel.complete()
                }
            })

        // Title, description and negative button text come from string resources. What the factory
        // adds is not shown here.
        promptInfo = BiometricPromptFactory.createPromptInfo(
            getString(R.string.login_biometric_prompt_title),
            getString(R.string.login_biometric_prompt_description),
            getString(R.string.login_biometric_prompt_negative_button_text)
        )
    }
}
