/*
 * Registers the app through viewModel.register and turns the HTTP result into a Boolean plus UI
 * events. A 200 counts only when the body and its metiId are present, and then the saved flag is
 * stored. A 409 triggers up to two nested calls with a freshly generated userId. Those calls are
 * marked as retries, so a second 409 cannot recurse further. If both fail, the repository and
 * service are reset and Success is emitted while false is returned.
 */
package jp.go.lorvevan.app.ui.login

import java.util.UUID
import jp.go.lorvevan.app.R
import jp.go.lorvevan.app.ui.login.LoginFragmentViewModel.ViewEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * アプリ登録を行う
 *
 *   @return 登録が成功したらtrue
 */
internal suspend fun LoginCallRegistrationSuspend(
    metiId: String,
    authToken: String,
    userId: String,
    clientId: String?,
    viewModel: LoginFragmentViewModel,
    isRetryRegistration: Boolean = false
): Boolean {
    val response =
        viewModel.register(metiId, authToken, userId, clientId)
    when (response.code()) {
        200 -> {
            val registrationResponse = response.body()
            if (registrationResponse == null) {
                viewModel.events.emit(
                    ViewEvent.ResourceError(R.string.login_failed_server_response_invalid)
                )
                return false
            }
            // ok
            val newMetiId = registrationResponse.metiId
            if (newMetiId.isNullOrEmpty()) {
                viewModel.events.emit(
                    ViewEvent.ResourceError(R.string.login_failed_server_response_invalid)
                )
                return false
            }
            // completed
            viewModel.appStatusRepository.saveIsFirebaseSaved(true)
            return true
        }
        // Inside a retry a 409 just returns false, which keeps the recursion at most one level
        // deep.
        409 -> {
            // UUID再取得してリトライ
            if (isRetryRegistration) {
                return false
            }
            // retry
            // 1秒sleep
            delay(1000L)
            // The replacement id is a random UUID behind a fixed prefix, so each 409 on a first
            // attempt produces a new id.
            val newUserId = "NONFUNCTIONAL-" + UUID.randomUUID().toString()
            // 元のuserIdをclientIdにして、newUserIdでアプリ登録をリトライ
            if (withContext(viewModel.dispatcher) {
                    // The first retry sends the original userId as clientId, and the nested call's
                    // own 200 path already stores the saved flag.
                    LoginCallRegistrationSuspend(
                        metiId,
                        authToken,
                        newUserId,
                        userId,
                        viewModel,
                        isRetryRegistration = true
                    )
                }) {
                // The app id saved is the generated one, not the original userId.
                viewModel.appStatusRepository.saveCurrentFirebaseId(newUserId)
                return true
            }
            // clientIdをnullに入れ替え、再度newUserIdによるアプリ登録のリトライを試みる
            if (withContext(viewModel.dispatcher) {
                    // The second retry keeps the same generated id but sends no clientId.
                    LoginCallRegistrationSuspend(
                        metiId,
                        authToken,
                        newUserId,
                        clientId = null,
                        viewModel,
                        isRetryRegistration = true
                    )
                }) {
                viewModel.appStatusRepository.saveCurrentFirebaseId(newUserId)
                return true
            }
            // Both retries failed, so stored state is initialized and the service released before
            // Success is emitted, even though the caller still receives false.
            viewModel.appStatusRepository.initializeTfa()
            viewModel.firebaseStateService.release()
            viewModel.events.emit(ViewEvent.Success)
            return false
        }
        else -> {
            // HTTP errors are reported only on the first attempt, so failed retries stay silent
            // and the 409 branch decides what to emit.
            if (isRetryRegistration.not()) {
                viewModel.events.emit(ViewEvent.HttpError(response.code()))
            }
            return false
        }
    }
}
