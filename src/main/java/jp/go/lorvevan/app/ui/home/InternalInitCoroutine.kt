/*
 * Runs the home screen's start-up checks in a fixed order and returns true only when the app is
 * ready. Each failing check emits a UI event on the view model's event channel and returns false,
 * so the screen must call again after the user acts. A shared initializing flag keeps runs from
 * overlapping, and the finally block sets the initialized mark or clears that flag. Exceptions are
 * logged and turned into events or a start-state reset instead of propagating.
 */
package jp.go.lorvevan.app.ui.home

import android.os.Build
import android.security.keystore.UserNotAuthenticatedException
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.UnrecoverableKeyException
import app.di.NoopListener
import logging.AppLogger

internal suspend fun internalInit(
    viewModel: HomeFragmentViewModel,
    forceRefresh: Boolean,
): Boolean {
    val eventChannel = viewModel.eventChannel
    val appStatusRepository = viewModel.appStatusRepository
    val migrationService = viewModel.migrationService
    // Set by the call that starts initialization, and when that call finishes it.
    var started = false
    var finished = false
    return try {
        // With forceRefresh true while another run is in progress, the next branch still returns
        // false without starting a second run.
        if (viewModel.isInitialized && !forceRefresh) {
            return true
        } else if (viewModel.isInitializing) {
            return false
        } else {
            // Setting started here lets finally clear the flag after any later early return or
            // exception.
            viewModel.setInitializing(true)
            started = true
            // A true result here ends the run before any check, leaving the initialized mark
            // unset.
            if (viewModel.loadInBackground()) {
                return false
            }
            // With no preference file, the migration check is skipped; otherwise migration comes
            // before the terms and tutorial screens.
            if (!appStatusRepository.isPrefFileExist()) {
                viewModel.appInfoProvider.getVersionCode()
                appStatusRepository.saveVersionCode(NoopListener.VERSION_CODE)
            } else if (migrationService.needMigration(NoopListener.VERSION_CODE)) {
                eventChannel.emit(HomeFragmentViewModel.UiEvent.OpenMigration)
                return false
            }
            // Only the first stored version below its threshold emits an event, so terms of
            // service are always handled before the tutorial.
            if (appStatusRepository.getEulaVersion() < 20230701) {
                eventChannel.emit(HomeFragmentViewModel.UiEvent.OpenTermsOfService)
                return false
            }
            if (appStatusRepository.getOverviewVersion() < 20230701) {
                eventChannel.emit(HomeFragmentViewModel.UiEvent.OpenTutorial)
                return false
            }
            viewModel.firebaseStateService.open()
            // Before Android 13 there is no notification permission to ask for; either condition
            // returns true and skips the asked-before check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || viewModel.notificationService.hasNotificationPermission()) {
                finished = true
                return true
            }
            // A permission that was already asked for once still counts as finished, so the user
            // is not prompted again.
            if (appStatusRepository.isNotificationPermissionAsked()) {
                finished = true
                return true
            }
            eventChannel.emit(HomeFragmentViewModel.UiEvent.RequestNotificationPermission)
            // Finished stays false, so the next call repeats the whole sequence.
            false
        }
    } catch (error: UserNotAuthenticatedException) {
        AppLogger.logError(error)
        eventChannel.emit(HomeFragmentViewModel.UiEvent.UserAuthRequired(HomeFragmentViewModel.Source.INITIALIZE))
        false
    } catch (error: UnrecoverableKeyException) {
        AppLogger.logError(error)
        viewModel.resolveStartState()
        false
    } catch (error: InvalidAlgorithmParameterException) {
        AppLogger.logError(error)
        viewModel.resolveStartState()
        false
    } catch (error: IOException) {
        AppLogger.logError(error)
        eventChannel.emit(HomeFragmentViewModel.UiEvent.NetworkFailure(error, HomeFragmentViewModel.Source.INITIALIZE))
        false
    } catch (error: Exception) {
        AppLogger.logError(error)
        eventChannel.emit(HomeFragmentViewModel.UiEvent.Failure(error, HomeFragmentViewModel.Source.INITIALIZE))
        false
    } finally {
        // Runs on every exit path, including the early returns above.
        // Only a finished run counts as initialized, and only the call that set the flag clears it.
        if (finished) {
            viewModel.markInitialized()
        }
        if (started) {
            viewModel.setInitializing(false)
        }
    }
}
