/*
 * Opens the named asset and reads it whole into a String. It then decodes an SbomContainer with
 * the view model's Json instance and returns its pom list. The entire file sits in memory before
 * decoding starts.
 */
package app.license.ui

import android.content.res.AssetManager
import jp.go.lorvevan.app.ui.open_source_license.OpenSourceLicenseViewModel
import sbom.Pom
import sbom.SbomContainer

/**
 * Reads the license list JSON from the assets and decodes it.
 *
 * The throwable leaves unchanged, including checked ones such as the IOException from open.
 */
internal fun loadLicenseFile(
    assetManager: AssetManager,
    assetPath: String,
    viewModel: OpenSourceLicenseViewModel,
): List<Pom> {
    // The stream is closed on success and on failure; a decoding failure propagates.
    val licenseContainer = assetManager.open(assetPath).use { inputStream ->
        // Decodes the asset as UTF-8, whatever the device's default charset is.
        val text = inputStream.bufferedReader(Charsets.UTF_8).readText()
        // The configuration of viewModel.json decides how unknown keys or missing fields are
        // handled.
        viewModel.json.decodeFromString(SbomContainer.Companion.serializer(), text)
    }
    // Only the pom list is returned. The rest of the container is dropped.
    return licenseContainer.pomList
}
