package app.userinfo

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The login page hands its user info to the app as this JSON (LoginActivity job). */
class UserInfoCodecTest {
    private fun decode(text: String) =
        UserInfoCodec.json.decodeFromString(UserInfoCodec.ResponseModel.Companion.serializer(), text)

    @Test
    fun decodesUserInfoIgnoringUnknownKeys() {
        val info = decode("""{"meti_id":"M1","account_id":"A1","auth_token":"T1","session":{"x":1}}""")
        assertEquals("M1", info.metiId)
        assertEquals("A1", info.accountId)
        assertEquals("T1", info.authToken)
    }

    @Test
    fun absentOrNullKeysDecodeToNull() {
        // No key is required: a page that omits one still decodes, the value is null.
        val info = decode("""{"meti_id":"M1","auth_token":null}""")
        assertEquals("M1", info.metiId)
        assertNull(info.accountId)
        assertNull(info.authToken)
    }
}
