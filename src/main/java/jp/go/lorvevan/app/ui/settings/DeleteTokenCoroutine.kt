/*
 * Releases the Firebase state, then emits Idle to report deletion.
 */
package jp.go.lorvevan.app.ui.settings

/**
 * FCMのトークンを削除する。
 */
internal suspend fun SettingsFragmentViewModel.internalDeleteToken() {
    firebaseStateService.release()
    navigationChannel.emit(SettingsFragmentViewModel.Event.Idle())
}
