/*
 * Reads the login state from the app status repository and emits one start event on the view
 * model's channel: Logout when logged in, OpenStore otherwise. Failures are logged, then handled
 * by type: an unauthenticated user gets UserAuthRequired tagged SETUP, while key or algorithm
 * parameter errors hand over to the view model's resolveStartState.
 */
package jp.go.lorvevan.app.ui.home

import android.security.keystore.UserNotAuthenticatedException
import logging.AppLogger
import java.security.InvalidAlgorithmParameterException
import java.security.UnrecoverableKeyException

/**
 * Checks the login status and emits the matching start event.
 *
 */
internal class InternalSetupCoroutine(
    private val viewModel: HomeFragmentViewModel,
) {

    internal suspend operator fun invoke() {
        try {
            val isLoggedIn = viewModel.appStatusRepository.isLogin()
            if (isLoggedIn) {
                viewModel.eventChannel.emit(HomeFragmentViewModel.UiEvent.Logout)
            } else {
                viewModel.eventChannel.emit(HomeFragmentViewModel.UiEvent.OpenStore)
            }
        } catch (exception: UserNotAuthenticatedException) {
            AppLogger.logError(exception = exception)

            viewModel.eventChannel.emit(
                HomeFragmentViewModel.UiEvent.UserAuthRequired(
                    HomeFragmentViewModel.Source.SETUP
                )
            )
        } catch (exception: UnrecoverableKeyException) {
            AppLogger.logError(exception = exception)
            viewModel.resolveStartState()
        } catch (exception: InvalidAlgorithmParameterException) {
            AppLogger.logError(exception = exception)
            viewModel.resolveStartState()
        } catch (exception: Exception) {
            AppLogger.logError(exception = exception)
            viewModel.eventChannel.emit(HomeFragmentViewModel.UiEvent.Failure(
                cause = exception,
                source = HomeFragmentViewModel.Source.SETUP)
            )
        }
    }
}
