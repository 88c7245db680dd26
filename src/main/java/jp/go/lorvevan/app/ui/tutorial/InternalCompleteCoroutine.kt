package jp.go.lorvevan.app.ui.tutorial

import logging.AppLogger

internal suspend fun TutorialFragmentViewModel.internalComplete() {
    try {
        // Record the tutorial version that has been completed
        statusRepository.saveOverviewVersion(20230701)
    } catch (e: Exception) {
        AppLogger.log(e)
        throw e
    } finally {
        // Finish is emitted even when saving fails, so the screen still closes.
        events.emit(TutorialFragmentViewModel.Event.Finish)
    }
}
