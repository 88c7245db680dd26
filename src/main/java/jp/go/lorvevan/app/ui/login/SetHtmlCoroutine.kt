/*
 * Runs one account-type check for the login screen between the view model's startCommunication and
 * endCommunication calls, and reports the outcome as view events. The check's response decides the
 * path: if it requires verification, biometric confirmation is launched on the view model's
 * dispatcher, and if not, an invalid-account-type event carries the response. A null response and
 * each caught exception type map to their own error event, and the finally block ends the
 * communication state whether the check succeeds or fails.
 */
package jp.go.lorvevan.app.ui.login

import jp.go.lorvevan.app.R
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import logging.AppLogger
import java.io.IOException

/**
 * Loads the account type for the login screen and reports the result through the view model's events.
 */
class SetHtmlCoroutine(
    private val viewModel: LoginFragmentViewModel
) {

    suspend operator fun invoke() {

        try {
            viewModel.startCommunication()

            var response = LoginCheckAccountTypeSuspend(viewModel)

            AppLogger.debug("accountType: ${response}")

            if (response != null) {

                val hasVerification = response.requiresVerification

                if (hasVerification) {
                    // Switching to the view model's dispatcher and checking for cancellation first
                    // means that a login cancelled during the check does not go on to open the
                    // biometric prompt.
                    withContext(viewModel.dispatcher) {
                        ensureActive()
                        viewModel.internalTryLaunchBiometricsConfirm()
                    }
                } else {
                    // The whole response goes into the event, so the view can tell which account
                    // type was rejected.
                    viewModel.events.emit(
                        LoginFragmentViewModel.ViewEvent.InvalidAccountTypeError(response))
                }
            } else {
                // A null response uses the same message as a malformed one.
                viewModel.events.emit(
                    LoginFragmentViewModel.ViewEvent.ResourceError(
                        R.string.login_failed_server_response_invalid
                    )
                )
            }
        } catch (e: IllegalArgumentException) {
            // This must come before the general Exception handler; otherwise argument errors would
            // be reported as generic exceptions instead of an invalid server response.
            AppLogger.error(e)
            viewModel.events.emit(
                LoginFragmentViewModel.ViewEvent.ResourceError(
                    R.string.login_failed_server_response_invalid
                )
            )
        } catch (e: IOException) {
            AppLogger.error(e)
            viewModel.events.emit(
                LoginFragmentViewModel.ViewEvent.ResourceError(
                    R.string.login_failed_server_ioexception
                )
            )
        } catch (e: Exception) {
            // Any other failure is passed on unchanged, so the view decides how to present it.
            AppLogger.error(e)
            viewModel.events.emit(LoginFragmentViewModel.ViewEvent.ExceptionError(e))
        } finally {
            viewModel.endCommunication()
        }
    }
}
