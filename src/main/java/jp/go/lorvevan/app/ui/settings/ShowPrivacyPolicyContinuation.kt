package jp.go.lorvevan.app.ui.settings

import jp.go.lorvevan.app.R

/**
 * Sends the privacy policy page with JavaScript off, like the about and terms pages.
 */
internal suspend fun showPrivacyPolicy(viewModel: SettingsFragmentViewModel) {
    viewModel.navigationChannel.emit(
        SettingsFragmentViewModel.Event.ShowWebContent(
            title = R.string.settings_show_privacy_policy_title,
            url = "https://gbiz-id.go.jp/top/privacy_policy/privacy_policy_sp.html",
            allowDomainPatternList = SettingsFragmentViewModel.WEB_CONTENT_ALLOW_DOMAIN_PATTERN_LIST,
            javaScriptEnabled = false,
        ))
}
