/*
 * Re-registers the device with the server during login and reports whether it worked. It reads the
 * account, meti and token values from the view model's saved state and makes sure a stored app ID
 * exists. It then runs LoginCallRegistrationSuspend on the dispatcher and, if that succeeds, calls
 * authenticate. Failures reach the UI through the events flow and return false, except key-store
 * exceptions, which trigger checkAppStatus instead.
 */
package jp.go.lorvevan.app.ui.login

import android.security.keystore.UserNotAuthenticatedException
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.UnrecoverableKeyException
import java.util.UUID
import jp.go.lorvevan.app.R
import kotlinx.coroutines.withContext
import logging.AppLogger

/**
 * 端末再登録処理
 * @return [Boolean] 成否
 */
internal suspend fun LoginFragmentViewModel.internalRegistration(): Boolean {
    // 端末情報を生成してサーバに再登録
    val argAccountId = state.get<String>("account_id") ?: String()
    val argMetiId = state.get<String>("meti_id") ?: String()
    val argAuthToken = state.get<String>("auth_token") ?: String()
    // A missing key falls back to an empty string, so an absent value and a stored empty value
    // both end here.
    if (argAccountId.isEmpty() || argMetiId.isEmpty() || argAuthToken.isEmpty()) {
        // 失敗
        events.emit(
            LoginFragmentViewModel.ViewEvent.ResourceError(
                R.string.login_failed_server_response_invalid
            )
        )
        return false
    }
    try {
        // アプリケーションを識別するID
        var savedAppId = appStatusRepository.getCurrentFirebaseId()
        // With no saved ID, a random one with a fixed prefix is created and saved, so later calls
        // reuse it.
        if (savedAppId == null) {
            savedAppId = "NONFUNCTIONAL-" + UUID.randomUUID()
            appStatusRepository.saveCurrentFirebaseId(savedAppId)
        }
        // The ID is saved before this check, so it is kept even when the offline path cancels.
        if (!networkStateProvider.isConnected()) {
            // キャンセル
            events.emit(LoginFragmentViewModel.ViewEvent.Cancel)
            return false
        }
        // サーバに再登録
        var response =
            withContext(dispatcher) {
                LoginCallRegistrationSuspend(
                    argMetiId,
                    argAuthToken,
                    savedAppId,
                    null,
                    this@internalRegistration
                )
            }
        // This path emits no event itself. The view model is passed to the registration call
        // above.
        if (!response) {
            // 失敗
            return false
        }
        // 認証
        authenticate(argAccountId, argMetiId, argAuthToken, savedAppId)
        return true
    } catch (e: UserNotAuthenticatedException) {
        AppLogger.error(e)
        // ロックアウトメッセージ、ロック中メッセージ表示
        events.emit(LoginFragmentViewModel.ViewEvent.Locked)
    } catch (e: UnrecoverableKeyException) {
        AppLogger.error(e)
        // Both key-store exceptions skip the error event and re-check the app status instead.
        checkAppStatus()
    } catch (e: InvalidAlgorithmParameterException) {
        AppLogger.error(e)
        checkAppStatus()
    } catch (e: IOException) {
        AppLogger.error(e)
        events.emit(
            LoginFragmentViewModel.ViewEvent.ResourceError(
                R.string.login_failed_server_ioexception
            )
        )
    } catch (e: Exception) {
        // Any other exception, including one thrown by authenticate, becomes a generic exception
        // event.
        AppLogger.error(e)
        events.emit(LoginFragmentViewModel.ViewEvent.ExceptionError(e))
    }
    // Reached only after one of the catch blocks has handled an exception.
    return false
}
