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
    suspend operator fun invoke() {
        val vm = viewModel
        try {
            val old = vm.uiState.value
            // Progress state is shown before any network work, and any earlier error flag is
            // cleared.
            vm.uiState.value = old.copy(
                image = R.drawable.image_progressing_small_loading,
                animation = R.anim.rotate,
                message = R.string.layout_bottomsheet_authorization_processing_message,
                hasError = false,
                buttonVisibility = View.INVISIBLE,
                buttonTextVisibility = false
            )

            val isConnected = vm.checkNetworkOrConnect()
            if (!isConnected) {
                vm.actionChannel.send(AuthorizationBottomSheetViewModel.ConnectionStatus.Expired)
                // Only the error flag changes; the rest of the state is kept
                vm.uiState.value = vm.uiState.value.copy(hasError = true)
                return
            }

            val code = vm.appStatusRepository.fetchStatus()
            val deviceUuid = vm.appStatusRepository.refreshStatus()

            // An empty string counts the same as null; both values are needed to build the
            // request.
            if (code.isNullOrEmpty() || deviceUuid.isNullOrEmpty()) {
                vm.actionChannel.send(AuthorizationBottomSheetViewModel.ConnectionStatus.Revoked)
                return
            }

            val requestModel = AuthorizationRequestModel(code, deviceUuid)
            val request = vm.tfaServerApi.authenticate(requestModel)
            val status = request.code()

            when (status) {
                200 -> {
                    val model = request.body()
                    // A 200 with no body, or a body without a MetiId, is sent as Pending rather
                    // than as an error.
                    if (model != null && model.hasMetiId()) {
                        vm.uiState.value = vm.uiState.value.copy(
                            image = R.drawable.image_complete_small,
                            animation = 0,
                            message = R.string.layout_bottomsheet_authorization_complete_message,
                            cancelButtonVisibility = View.INVISIBLE,
                            buttonTextVisibility = true,
                        )
                        vm.actionChannel.send(AuthorizationBottomSheetViewModel.ConnectionStatus.Authorized)
                    } else {
                        vm.actionChannel.send(AuthorizationBottomSheetViewModel.ConnectionStatus.Pending)
                    }
                }

                401 -> vm.actionChannel.send(AuthorizationBottomSheetViewModel.ConnectionStatus.ServerDown)
                400 -> vm.actionChannel.send(AuthorizationBottomSheetViewModel.ConnectionStatus.Unreachable)
                500 -> vm.actionChannel.send(AuthorizationBottomSheetViewModel.ConnectionStatus.Rejected)
                else -> vm.actionChannel.send(AuthorizationBottomSheetViewModel.ConnectionStatus.Unknown(status))
            }
        } catch (e: UserNotAuthenticatedException) {
            AppLogger.error(e)
            vm.actionChannel.send(AuthorizationBottomSheetViewModel.ConnectionStatus.UserAuthRequired())
        } catch (e: UnrecoverableKeyException) {
            AppLogger.error(e)
            // An unusable key does not send an error status; the authorization check runs again
            // instead.
            vm.performAuthorizationCheck()
        } catch (e: InvalidAlgorithmParameterException) {
            AppLogger.error(e)
            vm.performAuthorizationCheck()
        } catch (e: IOException) {
            // IO failures are reported separately from other exceptions so the receiver can tell
            // them apart.
            AppLogger.error(e)
            vm.actionChannel.send(AuthorizationBottomSheetViewModel.ConnectionStatus.IoError(e))
        } catch (e: Exception) {
            AppLogger.error(e)
            vm.actionChannel.send(AuthorizationBottomSheetViewModel.ConnectionStatus.Error(e))
        }
    }
}
