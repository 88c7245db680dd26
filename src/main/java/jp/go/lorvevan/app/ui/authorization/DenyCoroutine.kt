/*
 * Denying emits Ready on the view model's actionChannel to its subscribers.
 */
package jp.go.lorvevan.app.ui.authorization

import jp.go.lorvevan.app.ui.authorization.AuthorizationBottomSheetViewModel.ConnectionStatus

internal suspend fun AuthorizationBottomSheetViewModel.deny() {
    actionChannel.emit(ConnectionStatus.Ready)
}
