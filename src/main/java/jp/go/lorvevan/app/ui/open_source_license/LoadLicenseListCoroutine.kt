package jp.go.lorvevan.app.ui.open_source_license

import android.content.res.AssetManager
import app.license.ui.loadLicenseFile
import kotlinx.coroutines.withContext
import sbom.Pom

/**
 * Reads every license file in turn and puts the loaded entries in front of the current UI state's list.
 */
class LoadLicenseListCoroutine(
    private val licenseFiles: List<String>,
    private val viewModel: OpenSourceLicenseViewModel,
    private val assets: AssetManager
) {
    suspend fun run() {
        val licenseList = mutableListOf<Pom>()
        licenseFiles.forEach { filename ->
            withContext(viewModel.ioDispatcherProvider) {
                loadLicenseFile(assets, filename, viewModel)
            }.also { licenseList.addAll(it) }
        }

        // Existing entries stay after the loaded ones. For example, 3 loaded plus 2 present gives
        // 5.
        viewModel.uiState.value.also {
            viewModel.uiState.value =
                OpenSourceLicenseViewModel.UiState(licenseList + it.licenseList)
        }
    }
}
