package jp.go.lorvevan.app.ui.settings

import jp.go.lorvevan.app.R
import presentation.Presentation

/**
 * Pushes the terms page; its URL is under /contents, not /top like the other pages.
 */
internal suspend fun showTermsOfService(viewModel: SettingsFragmentViewModel) {
    viewModel.navigationChannel.send(
        SettingsFragmentViewModel.Event.ShowWebContent(
            titleId = R.string.settings_show_terms_of_service_title,
            url = "https://gbiz-id.go.jp/contents/terms.html",
            presentationStyle = Presentation.Push,
            needsBrowserChrome = false,
        ))
}
