/*
 * Reports an expired connection by emitting Expired on the view model's actionChannel.
 */
package jp.go.lorvevan.app.ui.authorization

import jp.go.lorvevan.app.ui.authorization.AuthorizationBottomSheetViewModel.ConnectionStatus

internal suspend fun AuthorizationBottomSheetViewModel.checkConnection() {
    actionChannel.emit(ConnectionStatus.Expired)
}
