/*
 * Runs one authorization attempt for the bottom sheet's view model. It switches the sheet to a
 * spinning progress state, checks the network, reads two stored values, sends them to the server
 * and turns the response status into a ConnectionStatus emitted on the view model's actionChannel.
 * All state lives in the view model; this class only rewrites its uiState and emits events.
 * Exceptions thrown along the way are logged and mapped to a status, or for two key exceptions
 * handed to notifyKeyUnavailable.
 */
package jp.go.lorvevan.app.ui.authorization

import android.security.keystore.UserNotAuthenticatedException
import android.view.View
import app.di.AuthorizationRequestModel
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.UnrecoverableKeyException
import jp.go.lorvevan.app.R
import logging.AppLogger

/**
 * 内部認可処理のコルーチン実装。
 */
internal class InternalAuthorizeContinuation(
    private val viewModel: AuthorizationBottomSheetViewModel
) {
    /**
     * As a suspend operator, an instance is called like a function from a coroutine, and each call
     * makes one attempt.
     */
    suspend operator fun invoke() {
        val vm = viewModel
        try {
            val old = vm.uiState.value
            // Authorize and deny are disabled before any network work, so the user cannot press
            // them while the request runs.
            vm.uiState.value = old.copy(
                stateDrawableId = R.drawable.image_progressing_small_loading,
                stateAnimationResourceId = R.anim.rotate,
                descriptionResId = R.string.layout_bottomsheet_authorization_processing_message,
                isAuthorizeButtonEnabled = false,
                authorizeButtonVisibility = View.INVISIBLE,
                isDenyButtonEnabled = false
            )

            val isConnected = vm.checkNetworkOrConnect()
            if (!isConnected) {
                vm.actionChannel.emit(AuthorizationBottomSheetViewModel.ConnectionStatus.Expired)
                // Only the buttons come back, so the user can try again or deny; the rest of the
                // state is kept
                vm.uiState.value = vm.uiState.value.copy(
                    isAuthorizeButtonEnabled = true,
                    authorizeButtonVisibility = View.VISIBLE,
                    isDenyButtonEnabled = true
                )
                return
            }

            val code = vm.appStatusRepository.getMetiId()
            val deviceUuid = vm.appStatusRepository.getAuthToken()

            // A null or empty value for either one ends the attempt with Revoked; unlike the
            // offline case, the buttons stay disabled and the progress image stays.
            if (code.isNullOrEmpty() || deviceUuid.isNullOrEmpty()) {
                vm.actionChannel.emit(AuthorizationBottomSheetViewModel.ConnectionStatus.Revoked)
                return
            }

            val requestModel = AuthorizationRequestModel(code, deviceUuid)
            val request = vm.tfaServerApi.authenticate(requestModel)
            // The status code alone picks the branch below; only the 200 branch reads the body.
            val status = request.code()

            when (status) {
                200 -> {
                    val model = request.body()
                    // A 200 whose body is null or lacks the id emits Pending and leaves the
                    // progress state unchanged; only a full success shows the complete image and
                    // the close button.
                    if (model != null && model.hasMetiId()) {
                        vm.uiState.value = vm.uiState.value.copy(
                            stateDrawableId = R.drawable.image_complete_small,
                            stateAnimationResourceId = 0,
                            descriptionResId = R.string.layout_bottomsheet_authorization_complete_message,
                            denyButtonVisibility = View.INVISIBLE,
                            isCloseButtonEnabled = true,
                            closeButtonVisibility = View.VISIBLE,
                        )
                        vm.actionChannel.emit(AuthorizationBottomSheetViewModel.ConnectionStatus.Authorized)
                    } else {
                        vm.actionChannel.emit(AuthorizationBottomSheetViewModel.ConnectionStatus.Pending)
                    }
                }

                // Each listed code maps to one fixed status, and any other code, for example 403,
                // becomes Unknown carrying that number.
                401 -> vm.actionChannel.emit(AuthorizationBottomSheetViewModel.ConnectionStatus.ServerDown)
                400 -> vm.actionChannel.emit(AuthorizationBottomSheetViewModel.ConnectionStatus.Unreachable)
                500 -> vm.actionChannel.emit(AuthorizationBottomSheetViewModel.ConnectionStatus.Rejected)
                else -> vm.actionChannel.emit(AuthorizationBottomSheetViewModel.ConnectionStatus.Unknown(status))
            }
        } catch (e: UserNotAuthenticatedException) {
            // Catch clauses are tried in order, so the general Exception clause comes last. None
            // of them restores uiState, so after any exception the buttons stay disabled.
            AppLogger.error(e)
            vm.actionChannel.emit(AuthorizationBottomSheetViewModel.ConnectionStatus.UserAuthRequired())
        } catch (e: UnrecoverableKeyException) {
            AppLogger.error(e)
            // Both key exceptions take this same path instead of emitting a status.
            vm.notifyKeyUnavailable()
        } catch (e: InvalidAlgorithmParameterException) {
            AppLogger.error(e)
            vm.notifyKeyUnavailable()
        } catch (e: IOException) {
            AppLogger.error(e)
            vm.actionChannel.emit(AuthorizationBottomSheetViewModel.ConnectionStatus.IoError(e))
        } catch (e: Exception) {
            AppLogger.error(e)
            vm.actionChannel.emit(AuthorizationBottomSheetViewModel.ConnectionStatus.Error(e))
        }
    }
}
