/*
 * Shows the settings preference screen and sends most clicks to the view model. Three
 * activity-result launchers are registered as fields: biometric enrollment, the license screen and
 * the web view. onCreatePreferences inflates the XML, fills in summaries and attaches click
 * listeners. onViewCreated collects the view model's navigationChannel through EventCollector,
 * which reaches back into the internal launchers. onDestroyView deletes the debug folder under
 * filesDir.
 */
package jp.go.lorvevan.app.ui.settings

import android.os.Bundle
import android.view.View
import androidx.biometric.BiometricManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import contract.BiometricEnrollContract
import dagger.hilt.android.AndroidEntryPoint
import jp.go.lorvevan.app.R
import kotlinx.coroutines.launch
import app.license.ui.LicenseActivityContract
import app.platform.SecurityStateProvider
import app.webview.WebViewContract
import java.io.File
import javax.inject.Inject
import settings.ui.base.HiltPreferenceFragment

@AndroidEntryPoint
class SettingsFragment : HiltPreferenceFragment() {
    /**
     * Launchers are field initialisers because registerForActivityResult must be called before the
     * fragment is created; their empty callbacks ignore every result.
     */
    private val authLauncher =
        registerForActivityResult(BiometricEnrollContract()) {
        }

    /**
     * Internal so EventCollector can launch it on Dismissed; the open source license preference
     * also launches it directly.
     */
    internal val shareLauncher =
        registerForActivityResult(LicenseActivityContract()) {
        }

    /**
     * Internal so EventCollector can open ShowWebContent events with it.
     */
    internal val dialogLauncher =
        registerForActivityResult(WebViewContract()) {
        }

    private val viewModel by viewModels<SettingsFragmentViewModel>()

    @Inject
    lateinit var securityStateProvider: SecurityStateProvider

    override fun onDestroyView() {
        // ViewModelを生成しておく
        viewModel
        // 一時ファイルの削除を行う
        val rootPath = File(requireContext().filesDir, "debug")
        // walkBottomUp visits children before their folder, so each folder is already empty when
        // its delete runs; the fold's all-deleted result is discarded.
        rootPath.walkBottomUp().fold(true) { ret, f -> (f.delete() || !f.exists()) && ret }
        super.onDestroyView()
    }

    /**
     * onCreatePreference
     */
    override fun onCreatePreferences(bundle: Bundle?, s: String?) {
        // Must run before any findPreference call, since those look up keys in this inflated
        // hierarchy.
        setPreferencesFromResource(R.xml.pref_settings, s)
        // アプリについての画面に遷移させる。
        findPreference<Preference>("about")?.let { preference ->
            preference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                viewModel.openAbout()
                // Returning true marks the click as handled.
                true
            }
        }
        // FAQ画面に遷移させる。
        findPreference<Preference>("faq")?.let { preference ->
            preference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                viewModel.openFaq()
                true
            }
        }
        // 利用規約を表示する。
        findPreference<Preference>("terms_of_service")?.also { preference ->
            preference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                viewModel.openTermsOfService()
                true
            }
        }
        // プライバシーポリシーを表示する。
        findPreference<Preference>("privacy_policy")?.also { preference ->
            preference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                viewModel.openPrivacyPolicy()
                true
            }
        }
        // OSS
        findPreference<Preference>("open_source_license")?.also { preference ->
            preference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                // Unlike the other items, this opens the license screen directly instead of going
                // through the view model.
                shareLauncher.launch(Unit)
                true
            }
        }
        // アプリバージョン情報の取得と表示
        val versionName = "2.0.6"
        findPreference<Preference>("version")?.apply { this.summary = versionName }
        findPreference<Preference>("server_config")?.apply {
            // trimMargin strips each line up to its '|', and trim removes the blank first and last
            // lines, leaving an indented list as plain summary text.
            this.summary =
                """
                | * tfa
                |   * LoginPageUrl
                |      * https://service.example/apprp/login
                |   * ApiBaseUrl
                |      * https://service.example/
                | * registration
                |   * QrHostDomain
                |      * service.example
                |   * ApiBaseUrl
                |      * https://signup.service.example
                """.trimMargin().trim()
        }
        // デバッグメニューを非表示にする
        val developerToolCategory = findPreference<PreferenceCategory>("debug")
        // Hiding the category also hides every preference inside it.
        developerToolCategory?.isVisible = false
        findPreference<Preference>("version")?.apply { this.summary = versionName }
        // FirebaseCloudMessagingのトークンを削除する
        findPreference<Preference>("delete_fcm_token")?.also { preference ->
            preference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                // Any feedback for this click reaches the user only through events collected in
                // onViewCreated.
                viewModel.deleteToken()
                true
            }
        }
        // 生体認証・デバイス認証設定画面に遷移させる。
        findPreference<Preference>("state_biometrics_auth")?.also { preference ->
            val biometricsEnable = securityStateProvider.isBiometricsAvailable()
            // All three states are read once when preferences are created, so they do not refresh
            // after enrollment returns until the screen is rebuilt.
            val biometricsStatus = securityStateProvider.isBiometricsAuthenticatorReady()
            val deviceCredentialStatus = securityStateProvider.isDeviceSecure()
            preference.apply {
                this.title = getString(if (biometricsEnable) R.string.settings_is_available_biometrics_auth else R.string.settings_is_not_available_biometrics_auth)
                // A listener is attached only when the biometric authenticator is not ready; when
                // it is ready, clicking does nothing.
                if (!biometricsStatus) {
                    onPreferenceClickListener = Preference.OnPreferenceClickListener {
                        authLauncher.launch(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                        true
                    }
                }
            }
            // The outer assignment runs after the block, so it replaces the not-ready summary set
            // inside it. For example, if biometricsStatus is false and deviceCredentialStatus is
            // true, the final summary is the device-credential-ready string.
            preference.summary = getString(run {
                if (biometricsStatus) {
                    R.string.settings_biometrics_authenticator_ready
                } else {
                    preference.summary = getString(R.string.settings_biometrics_authenticator_not_ready)
                    if (deviceCredentialStatus) R.string.settings_device_credential_authenticator_ready else R.string.settings_device_credential_authenticator_not_ready
                }
            })
        }

        // 診断ログを共有する
        findPreference<Preference>("share_card_log")?.also { preference ->
            preference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                // requireContext is evaluated at click time, not when the listener is set.
                viewModel.shareCardLog(requireContext())
                true
            }
        }

        // 通信ログを共有する
        findPreference<Preference>("share_network_log")?.also { preference ->
            preference.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                viewModel.shareNetworkLog(requireContext())
                true
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelからのイベントを受け取る
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is tied to the fragment's lifecycle inside the view's scope. It restarts
            // each time the fragment reaches RESUMED and is cancelled when it drops below, so
            // nothing is collected here while the fragment is paused.
            this@SettingsFragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // A fresh EventCollector is created for each resume, and it holds the fragment
                    // to reach its launchers and context.
                    viewModel.navigationChannel.collect(EventCollector(this@SettingsFragment))
                }
            }
        }
    }
}
