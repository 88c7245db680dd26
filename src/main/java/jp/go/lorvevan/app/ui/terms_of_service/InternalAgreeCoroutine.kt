/*
 * Saves the EULA version to record agreement to the internal terms, disables the agree button,
 * then emits FinishEvent; any failure is logged and rethrown.
 */
package jp.go.lorvevan.app.ui.terms_of_service

import jp.go.lorvevan.app.ui.terms_of_service.TermsOfServiceFragmentViewModel.ViewModelEvent
import logging.AppLogger

/**
 * 内部利用規約に同意
 */
@Throws(Exception::class)
suspend fun TermsOfServiceFragmentViewModel.internalAgree() {
    try {
        // 規約への同意を保存
        appStatusRepository.saveEulaVersion(20230701)
        // ボタン非活性化
        uiState.value = uiState.value.copy(isAgreeButtonEnabled = false)
        events.emit(ViewModelEvent.FinishEvent)
    } catch (e: Exception) {
        AppLogger.error(e)
        throw e
    }
}
