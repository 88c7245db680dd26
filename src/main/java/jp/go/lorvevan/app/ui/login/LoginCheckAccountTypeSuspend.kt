/*
 * Reads meti_id and auth_token from the saved state and asks the server for the account type,
 * returning null whenever no type is obtained. Missing or empty parameters skip the request
 * entirely and emit no event. A missing body, a non-200 status or a thrown exception emits a
 * ViewEvent describing it.
 */
package jp.go.lorvevan.app.ui.login

import java.io.IOException
import jp.go.lorvevan.app.R
import jp.go.lorvevan.app.ui.login.LoginFragmentViewModel.ViewEvent
import app.di.GetAccountTypeResponseModel.AccountType
import logging.AppLogger

/**
 * アカウント種別を取得する
 */
internal suspend fun LoginCheckAccountTypeSuspend(viewModel: LoginFragmentViewModel): AccountType? {
    val metiId: String? = viewModel.state.get<String>("meti_id")
    val authToken: String? = viewModel.state.get<String>("auth_token")
    if (metiId.isNullOrEmpty() || authToken.isNullOrEmpty()) {
        // パラメーターが無い場合は通信しない
        return null
    }
    return try {
        val response = viewModel.getAccountType(metiId, authToken)
        // 正常通信完了
        when (response.code()) {
            200 -> {
                // A 200 with no body is treated as an invalid server response rather than as an
                // unknown type.
                val body = response.body()
                if (body != null) {
                    body.accountType
                } else {
                    viewModel.events.emit(
                        ViewEvent.ResourceError(R.string.login_failed_server_response_invalid)
                    )
                    null
                }
            }
            else -> {
                // 通信はちゃんと終わったけどエラー
                viewModel.events.emit(ViewEvent.HttpError(response.code()))
                null
            }
        }
    } catch (ex: IOException) {
        AppLogger.error(ex)
        // 通信でエラー
        viewModel.events.emit(ViewEvent.ResourceError(R.string.login_failed_server_ioexception))
        null
    } catch (ex: Exception) {
        AppLogger.error(ex)
        // 通信中ではなく、アプリ内で処理中にエラー
        viewModel.events.emit(ViewEvent.ExceptionError(ex))
        null
    }
}
