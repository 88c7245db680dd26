/*
 * Works out what the biometrics confirmation screen shows. internalInit runs on the IO dispatcher
 * and writes uiState three times, in order: the default texts with both buttons off, then the
 * not-ready texts when biometrics are missing or not ready, then the buttons back on. Collectors
 * therefore see the buttons locked while the security checks run. events carries the ConfirmAction
 * values for the fragment.
 */
package jp.go.lorvevan.app.ui.biometrics

import androidx.biometric.BiometricManager
import androidx.lifecycle.ViewModel
import app.platform.SecurityStateProvider
import app.prefs.AppStatusRepository
import jp.go.lorvevan.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * State for the biometrics confirmation screen. uiState starts with the default header,
 * description and button labels, with both buttons enabled.
 */
class BiometricsConfirmFragmentViewModel(
    val appStatusRepository: AppStatusRepository,
    val securityStateProvider: SecurityStateProvider,
) : ViewModel() {
    val dispatcher = Dispatchers.IO
    val uiState = MutableStateFlow(UiState())
    /**
     * No replay: a ConfirmAction emitted while nothing collects is dropped.
     */
    val events = MutableSharedFlow<ConfirmAction>()

    // Runs the init block on the dispatcher.
    suspend fun internalInit() {
        // Moves the whole block, both security checks included, off the caller's thread; StateFlow
        // values can be set from any thread.
        withContext(dispatcher) {
            // First publishes the default texts with both buttons disabled, before availability
            // is checked.
            uiState.value = UiState(
                isConfigureButtonEnabled = false,
                isSkipButtonEnabled = false
            )
            val available = securityStateProvider.isBiometricsAvailable()
            // Enrollment is only queried when biometrics are available. If either check fails,
            // the not-ready texts are used.
            if (!available || !securityStateProvider.isBiometricsAuthenticatorReady()) {
                // copy keeps the buttons disabled at this point. Example: available but not ready
                // gives the not-ready title, description and labels, then both buttons on.
                // Available and ready leaves the default texts and only turns the buttons on.
                uiState.value = uiState.value.copy(
                    titleResId = R.string.migration_biometrics_header_biometrics_not_ready,
                    descriptionResId = R.string.migration_biometrics_description_biometrics_not_ready,
                    positiveButtonLabelResId = R.string.migration_biometrics_configure_button_biometrics_not_ready,
                    negativeButtonLabelResId = R.string.migration_biometrics_skip_button_biometrics_not_ready
                )
            }

            // Runs in both cases: keeps the four text ids just set and enables both buttons.
            uiState.value = uiState.value.copy(
                isConfigureButtonEnabled = true,
                isSkipButtonEnabled = true
            )
        }
    }

    sealed class ConfirmAction {
        object Dismiss : ConfirmAction()

        // Fixed at BIOMETRIC_STRONG for every instance, so all EnrollBiometric values compare
        // equal.
        data class EnrollBiometric(
            val biometricAuthenticatorsAllowed: Int = BiometricManager.Authenticators.BIOMETRIC_STRONG
        ) : ConfirmAction()
    }

    data class UiState(
        val isConfigureButtonEnabled: Boolean = true,
        val isSkipButtonEnabled: Boolean = true,
        val titleResId: Int = R.string.migration_biometrics_header,
        val descriptionResId: Int = R.string.migration_biometrics_description,
        val positiveButtonLabelResId: Int = R.string.migration_biometrics_configure_button,
        val negativeButtonLabelResId: Int = R.string.migration_biometrics_skip_button,
    )
}
