/*
 * Asks the update repository whether a newer app version exists and, when one does, emits a force
 * or optional update dialog event on the view model's event channel carrying both version strings.
 */
package jp.go.lorvevan.app.ui.home

import app.prefs.UpdateCheckResult
import logging.AppLogger

internal class InternalCheckUpdateCoroutine(
    private val viewModel: HomeFragmentViewModel,
) {

    /**
     * Returns true only when a dialog event was emitted; an up-to-date result or any thrown
     * exception yields false, so callers cannot tell a failed check from no update.
     */
    internal suspend operator fun invoke(): Boolean {
        return try {
            when (val result = viewModel.updateInformationRepository.checkUpdate()) {
                is UpdateCheckResult.ForceUpdateAvailable -> {
                    viewModel.eventChannel.emit(
                        HomeFragmentViewModel.UiEvent.ShowDialogUpdateForce(
                            appVersion = result.appVersion,
                            latestVersion = result.latestVersion
                        )
                    )
                    true
                }
                is UpdateCheckResult.OptionalUpdateAvailable -> {
                    viewModel.eventChannel.emit(
                        HomeFragmentViewModel.UiEvent.ShowDialogUpdateOptional(
                            appVersion = result.appVersion,
                            latestVersion = result.latestVersion
                        )
                    )
                    true
                }
                UpdateCheckResult.UpToDate -> false
            }
        } catch (exception: Exception) {
            // This also catches exceptions thrown by emit, so the result is false even if the
            // repository call succeeded.
            AppLogger.logError(exception = exception)
            false
        }
    }
}
