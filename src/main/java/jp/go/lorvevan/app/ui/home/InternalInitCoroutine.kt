package jp.go.lorvevan.app.ui.home

import android.security.keystore.UserNotAuthenticatedException
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.UnrecoverableKeyException
import logging.AppLogger

/**
 * Returns true only when initialization finished now or earlier; false tells the caller not to
 * proceed yet.
 */
internal suspend fun internalInit(
    viewModel: HomeFragmentViewModel,
    forceRefresh: Boolean,
): Boolean {
    val eventChannel = viewModel.eventChannel
    val appStatusRepository = viewModel.appStatusRepository
    val migrationService = viewModel.migrationService
    return try {
        if (viewModel.isInitialized() && !forceRefresh) {
            return true
        } else if (viewModel.isInitializing()) {
            return false
        } else {
            // Set before the first suspending call so overlapping calls see the flag.
            viewModel.setInitializing(true)
            if (viewModel.loadInBackground()) {
                return false
            }
            if (!appStatusRepository.syncStatus()) {
                viewModel.appInfoProvider.refresh()
                appStatusRepository.syncUpdate(206)
            } else if (migrationService.isAuthenticated(206)) {
                eventChannel.send(HomeFragmentViewModel.UiEvent.ShowTfaSetup)
                return false
            }
            // A value below 20230701 from either check stops initialization with that check's own
            // event.
            if (appStatusRepository.loadTfaState() < 20230701) {
                eventChannel.send(HomeFragmentViewModel.UiEvent.TfaStateOutdated)
                return false
            }
            if (appStatusRepository.getStatus() < 20230701) {
                eventChannel.send(HomeFragmentViewModel.UiEvent.Idle)
                return false
            }
            viewModel.firebaseStateService.clear()
            // Either condition returns true and skips the maintenance fetch.
            if (!appStatusRepository.checkVersionMigration() || viewModel.notificationService.isEnabled()) {
                return true
            }
            if (appStatusRepository.fetchMaintenance()) {
                return true
            }
            eventChannel.send(HomeFragmentViewModel.UiEvent.Maintenance)
            false
        }
    } catch (error: UserNotAuthenticatedException) {
        AppLogger.logError(error)
        eventChannel.send(HomeFragmentViewModel.UiEvent.UserAuthRequired(1))
        false
    } catch (error: UnrecoverableKeyException) {
        // Key-store failures reset the start state instead of sending an error event.
        AppLogger.logError(error)
        viewModel.resolveStartState()
        false
    } catch (error: InvalidAlgorithmParameterException) {
        AppLogger.logError(error)
        viewModel.resolveStartState()
        false
    } catch (error: IOException) {
        AppLogger.logError(error)
        eventChannel.send(HomeFragmentViewModel.UiEvent.NetworkFailure(error, 1))
        false
    } catch (error: Exception) {
        // Kept last so the narrower catches above are matched first.
        AppLogger.logError(error)
        eventChannel.send(HomeFragmentViewModel.UiEvent.Failure(error, 1))
        false
    } finally {
        // Runs on every exit path, including the early returns above.
        viewModel.markInitialized()
        viewModel.setInitializing(false)
    }
}
