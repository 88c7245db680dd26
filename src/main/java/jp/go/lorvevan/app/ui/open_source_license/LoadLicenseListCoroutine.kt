package jp.go.lorvevan.app.ui.open_source_license

import android.content.res.AssetManager
import app.license.ui.loadLicenseFile
import kotlinx.coroutines.withContext
import sbom.Pom

/**
 * Reads every license file in turn and makes the loaded entries the UI state's list.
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

        // The loaded entries replace those held, so loading again (a recreated view) lists each
        // once.
        viewModel.uiState.value =
            OpenSourceLicenseViewModel.UiState(licenseList)
    }
}
