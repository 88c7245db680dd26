package jp.go.lorvevan.app.ui.settings

import jp.go.lorvevan.app.R
import presentation.Presentation

/**
 * Sends the about page as pushed web content without browser chrome.
 */
internal suspend fun showAbout(viewModel: SettingsFragmentViewModel) {
    viewModel.navigationChannel.send(
        SettingsFragmentViewModel.Event.ShowWebContent(
            titleId = R.string.settings_show_about_title,
            url = "https://gbiz-id.go.jp/top/app/app.html",
            presentationStyle = Presentation.Push,
            needsBrowserChrome = false,
        ))
}
