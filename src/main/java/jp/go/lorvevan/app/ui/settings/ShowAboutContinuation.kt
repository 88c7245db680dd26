/*
 * Emits one web-content event on the view model's navigation channel, limited to the shared
 * allowed-domain pattern list; emit suspends, so callers need a coroutine.
 */
package jp.go.lorvevan.app.ui.settings

import jp.go.lorvevan.app.R

/**
 * Sends the about page as web content with JavaScript off.
 */
internal suspend fun showAbout(viewModel: SettingsFragmentViewModel) {
    viewModel.navigationChannel.emit(
        SettingsFragmentViewModel.Event.ShowWebContent(
            title = R.string.settings_show_about_title,
            url = "https://gbiz-id.go.jp/top/app/app.html",
            allowDomainPatternList = SettingsFragmentViewModel.WEB_CONTENT_ALLOW_DOMAIN_PATTERN_LIST,
            javaScriptEnabled = false,
        ))
}
