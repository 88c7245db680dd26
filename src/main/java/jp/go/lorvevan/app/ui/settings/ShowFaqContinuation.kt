package jp.go.lorvevan.app.ui.settings

import jp.go.lorvevan.app.R
import presentation.Presentation

/**
 * Unlike the other web pages here, the FAQ asks for browser chrome.
 */
internal suspend fun showFaq(viewModel: SettingsFragmentViewModel) {
    viewModel.navigationChannel.send(
        SettingsFragmentViewModel.Event.ShowWebContent(
            titleId = R.string.settings_show_faq_title,
            url = "https://gbiz-id.go.jp/top/faq/faq.html",
            presentationStyle = Presentation.Push,
            needsBrowserChrome = true,
        ))
}
