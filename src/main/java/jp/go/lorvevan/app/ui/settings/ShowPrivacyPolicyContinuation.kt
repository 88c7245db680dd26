package jp.go.lorvevan.app.ui.settings

import jp.go.lorvevan.app.R
import presentation.Presentation

/**
 * Pushes the privacy policy page without browser chrome, like the about and terms pages.
 */
internal suspend fun showPrivacyPolicy(viewModel: SettingsFragmentViewModel) {
    viewModel.navigationChannel.send(
        SettingsFragmentViewModel.Event.ShowWebContent(
            titleId = R.string.settings_show_privacy_policy_title,
            url = "https://gbiz-id.go.jp/top/privacy_policy/privacy_policy_sp.html",
            presentationStyle = Presentation.Push,
            needsBrowserChrome = false,
        ))
}
