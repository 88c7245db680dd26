/*
 * Holds the display state and action notifications for an authorize/deny bottom sheet. uiState is
 * a StateFlow of image, message and button settings for the sheet to observe, and actionChannel is
 * a SharedFlow of ConnectionStatus values emitted by this class and by extension functions on it.
 * authorize hands the work to InternalAuthorizeContinuation on the IO dispatcher.
 * checkNetworkOrConnect emits through checkConnection when offline, and notifyKeyUnavailable
 * resets stored state before reporting why a key cannot be used.
 */
package jp.go.lorvevan.app.ui.authorization

import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.di.AuthApi
import app.prefs.AppStatusRepository
import app.migration.CryptoSession

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.IOException

import app.platform.NetworkStateProvider
import app.platform.SecurityStateProvider

import jp.go.lorvevan.app.R

/**
 * 認可・不承認ボトムシートのViewModel
 */
class AuthorizationBottomSheetViewModel(
    val networkStateProvider: NetworkStateProvider,
    val appStatusRepository: AppStatusRepository,
    val securityStateProvider: SecurityStateProvider,
    val firebaseStateService: CryptoSession,
    val tfaServerApi: AuthApi,
) : ViewModel() {

    /**
     * コルーチンの実行コンテキスト
     */
    val dispatcher = Dispatchers.IO

    /**
     * UI表示状態保持
     */
    data class UiState(
        @DrawableRes
        val stateDrawableId: Int = R.drawable.image_progressing_small,
        @RawRes
        val stateAnimationResourceId: Int = 0,
        @StringRes
        val descriptionResId: Int = R.string.layout_bottomsheet_authorization_confirm_message,
        val isAuthorizeButtonEnabled: Boolean = true,
        val authorizeButtonVisibility: Int = View.VISIBLE,
        val isDenyButtonEnabled: Boolean = true,
        val denyButtonVisibility: Int = View.VISIBLE,
        val isCloseButtonEnabled: Boolean = false,
        val closeButtonVisibility: Int = View.GONE,
    )

    /**
     * UIの表示状態を保持
     */
    val uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())

    /**
     * ボトムシートのAction通知用
     */
    val actionChannel = MutableSharedFlow<ConnectionStatus>()

    /**
     * ボトムシートのActionをまとめたSealed Class
     */
    sealed class ConnectionStatus {
        /**
         * The object cases are singletons, so observers can match them with is or equality checks.
         */
        object Ready : ConnectionStatus()

        object Pending : ConnectionStatus()

        object Authorized : ConnectionStatus()

        object Revoked : ConnectionStatus()

        /**
         * Expired is what checkConnection emits when the network check in checkNetworkOrConnect
         * fails.
         */
        object Expired : ConnectionStatus()

        /**
         * エラー状態
         */
        open class Error(val cause: Exception) : ConnectionStatus()

        /**
         * IOエラー状態
         */
        class IoError(cause: IOException) : Error(cause)

        /**
         * 失敗した場合
         */
        sealed class Failure : ConnectionStatus()

        /**
         * ServerDown, Unreachable, Unknown and Rejected extend Failure, whereas Error, IoError,
         * UserAuthRequired and KeyUnavailable do not.
         */
        object ServerDown : Failure()

        object Unreachable : Failure()

        /**
         * 未知のステータスコードが返却された場合
         */
        data class Unknown(val statusCode: Int) : Failure()

        /**
         * 利用者認証が必要な場合
         */
        data class UserAuthRequired(
            /**
             * 利用者認証の対象
             */
            val target: Target = Target.AUTHORIZE
        ) : ConnectionStatus()

        /**
         * Rejected belongs to Failure even though it is declared after UserAuthRequired.
         */
        object Rejected : Failure()

        /**
         * 鍵を利用できない状態
         *
         * @param reason 利用できない理由
         */
        data class KeyUnavailable(val reason: Int) : ConnectionStatus()
    }

    /**
     * 利用者認証の対象: the sheet shows the biometric prompt for the target whose ordinal is
     * AuthorizationBottomSheet.INITIAL_STATE.
     */
    enum class Target { AUTHORIZE }

    /**
     * 認可する: runs the authorization on the dispatcher.
     */
    fun authorize() {
        // viewModelScope cancels this work when the ViewModel is cleared.
        viewModelScope.launch {
            // withContext runs the authorization on Dispatchers.IO, off the main thread.
            withContext(dispatcher) {
                // The continuation is given this ViewModel and invoked at once through its invoke
                // operator.
                InternalAuthorizeContinuation(this@AuthorizationBottomSheetViewModel)()
            }
        }
    }

    /**
     * ネットワーク接続可能か否かを判定して返す、接続できない場合はActionを通知する
     */
    fun checkNetworkOrConnect(): Boolean {
        // When connected, the function returns true and emits nothing.
        if (networkStateProvider.isConnected()) {
            return true
        }

        // Because emit suspends, a coroutine is launched for it, and false is returned without
        // waiting for the emission.
        viewModelScope.launch {
            checkConnection()
        }

        return false
    }

    /**
     * 状態を更新した上で、鍵を利用できない理由を判定して通知する
     */
    suspend fun notifyKeyUnavailable() {
        // The stored TFA state and the session are both reset before any reason is emitted.
        appStatusRepository.initializeTfa()
        firebaseStateService.release()

        // The checks run in order and only the first match is emitted: reason 1 when the device is
        // not secure, 2 when user authentication is unavailable, and 3 otherwise.
        if (!securityStateProvider.isDeviceSecure()) {
            actionChannel.emit(ConnectionStatus.KeyUnavailable(1))
        } else if (!securityStateProvider.isUserAuthenticationAvailable()) {
            actionChannel.emit(ConnectionStatus.KeyUnavailable(2))
        } else {
            actionChannel.emit(ConnectionStatus.KeyUnavailable(3))
        }
    }
}
