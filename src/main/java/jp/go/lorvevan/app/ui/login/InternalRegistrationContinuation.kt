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
private suspend fun LoginFragmentViewModel.internalRegistration(): Boolean {
    // 端末情報を生成してサーバに再登録
    val argAccountId = state["account_id"] ?: String()
    val argMetiId = state["meti_id"] ?: String()
    val argAuthToken = state["auth_token"] ?: String()
    // All three saved values are required; if any is missing or empty, the invalid-response error
    // is sent before an app ID is read or created.
    if (argAccountId.isEmpty() || argMetiId.isEmpty() || argAuthToken.isEmpty()) {
        // 失敗
        events.send(
            LoginFragmentViewModel.ViewEvent.ResourceError(
                R.string.login_failed_server_response_invalid
            )
        )
        return false
    }
    try {
        // アプリケーションを識別するID
        var savedAppId = appStatusRepository.loadAppId()
        // The app ID is created once and saved, so later registrations send the same ID.
        if (savedAppId == null) {
            savedAppId = "NONFUNCTIONAL-" + UUID.randomUUID()
            appStatusRepository.saveAppId(savedAppId)
        }
        if (!networkStateProvider.isConnected()) {
            // キャンセル
            events.send(LoginFragmentViewModel.ViewEvent.Cancel)
        }
        // サーバに再登録
        var response =
            withContext(dispatcher) {
                registrationRepository.executeCallRegistration(
                    argMetiId,
                    argAuthToken,
                    savedAppId,
                    null
                )
            }
        // A rejected registration returns false without sending any event from here.
        if (!response) {
            // 失敗
            return false
        }
        // 認証
        authenticate(argAccountId, argMetiId, argAuthToken, savedAppId)
        // Reached only when registration succeeded and authenticate returned without throwing.
        return true
    } catch (e: UserNotAuthenticatedException) {
        AppLogger.error(e)
        // ロックアウトメッセージ、ロック中メッセージ表示
        events.send(LoginFragmentViewModel.ViewEvent.Locked)
    } catch (e: UnrecoverableKeyException) {
        // Key errors lead to device validation rather than an error event.
        AppLogger.error(e)
        validateDevice()
    } catch (e: InvalidAlgorithmParameterException) {
        AppLogger.error(e)
        validateDevice()
    } catch (e: IOException) {
        AppLogger.error(e)
        events.send(
            LoginFragmentViewModel.ViewEvent.ResourceError(
                R.string.login_failed_server_ioexception
            )
        )
    } catch (e: Exception) {
        AppLogger.error(e)
        events.send(LoginFragmentViewModel.ViewEvent.ExceptionError(e))
    }
    return false
}
