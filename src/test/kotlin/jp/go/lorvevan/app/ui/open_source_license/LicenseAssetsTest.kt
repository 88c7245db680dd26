package jp.go.lorvevan.app.ui.open_source_license

import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import sbom.SbomContainer

/** The licence screen decodes the bundled assets with its view model's JSON settings. */
class LicenseAssetsTest {
    @Test
    fun bundledSbomFilesDecodeAndNameEveryLicence() {
        val json = OpenSourceLicenseViewModel().json
        for (name in OpenSourceLicenseFragment.licenseFiles) {
            val poms = json.decodeFromString(SbomContainer.Companion.serializer(), File("src/main/assets", name).readText()).pomList
            assertTrue(name, poms.isNotEmpty())
            assertTrue(name, poms.all { it.groupId.isNotEmpty() && it.licenses.isNotEmpty() })
        }
    }
}
