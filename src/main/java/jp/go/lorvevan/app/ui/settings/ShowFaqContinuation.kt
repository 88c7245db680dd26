package jp.go.lorvevan.app.ui.settings

import jp.go.lorvevan.app.R

/**
 * Unlike the other web pages here, the FAQ turns JavaScript on.
 */
internal suspend fun showFaq(viewModel: SettingsFragmentViewModel) {
    viewModel.navigationChannel.emit(
        SettingsFragmentViewModel.Event.ShowWebContent(
            title = R.string.settings_show_faq_title,
            url = "https://gbiz-id.go.jp/top/faq/faq.html",
            allowDomainPatternList = SettingsFragmentViewModel.WEB_CONTENT_ALLOW_DOMAIN_PATTERN_LIST,
            javaScriptEnabled = true,
        ))
}
