/*
 * Emits the Compromised event on the view model's event channel each time it is invoked.
 */
package jp.go.lorvevan.app.ui.home

/**
 * Function to handle QR code scanner
 *
 */
@Suppress("SameReturnValue")
internal class ScanQrCodeCoroutine(
    private val viewModel: HomeFragmentViewModel,
) {

    internal suspend operator fun invoke() {
        viewModel.eventChannel.emit(HomeFragmentViewModel.UiEvent.Compromised)
    }
}
