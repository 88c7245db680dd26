package sbom

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The open-source licence screen reads assets license/sbom*.json into SbomContainer. */
class SbomContainerTest {
    @Test
    fun readsPomListWithDefaultsForAbsentKeys() {
        val text = """{"pom_list":[
            {"group_id":"g","artifact_id":"a","name":"Lib","url":"https://lib","organization":{"name":"Org"},
             "developers":[{"name":"Dev"}],"licenses":[{"name":"Apache-2.0","url":"https://apache"}],"scm":{}},
            {"group_id":"g2","artifact_id":"a2"}]}"""
        val poms = Json { ignoreUnknownKeys = true }.decodeFromString(SbomContainer.Companion.serializer(), text).pomList

        assertEquals(2, poms.size)
        val first = poms[0]
        assertEquals("Lib", first.name)
        assertEquals("Org", first.organization!!.name)
        assertEquals("", first.organization!!.url)
        assertEquals("Dev", first.developers.single().name)
        assertEquals("https://apache", first.licenses.single().url)
        val bare = poms[1]
        assertEquals("", bare.name)
        assertNull(bare.organization)
        assertEquals(emptyList<License>(), bare.licenses)
    }
}
