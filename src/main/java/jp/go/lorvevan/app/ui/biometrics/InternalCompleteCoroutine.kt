/*
 * Emits Dismiss, on which the fragment posts its result and navigates up.
 */
package jp.go.lorvevan.app.ui.biometrics

import jp.go.lorvevan.app.ui.biometrics.BiometricsConfirmFragmentViewModel.ConfirmAction

internal suspend fun BiometricsConfirmFragmentViewModel.internalComplete() {
    events.emit(ConfirmAction.Dismiss)
}
