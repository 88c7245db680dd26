package jp.go.lorvevan.app.ui.settings

import jp.go.lorvevan.app.R

/**
 * Sends the terms page; its URL is under /contents, not /top like the other pages.
 */
internal suspend fun showTermsOfService(viewModel: SettingsFragmentViewModel) {
    viewModel.navigationChannel.emit(
        SettingsFragmentViewModel.Event.ShowWebContent(
            title = R.string.settings_show_terms_of_service_title,
            url = "https://gbiz-id.go.jp/contents/terms.html",
            allowDomainPatternList = SettingsFragmentViewModel.WEB_CONTENT_ALLOW_DOMAIN_PATTERN_LIST,
            javaScriptEnabled = false,
        ))
}
