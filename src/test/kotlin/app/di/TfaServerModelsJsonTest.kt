package app.di

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** Bodies of AuthApi as the two-factor server sees them; serializers found by type, as Retrofit's converter does. */
class TfaServerModelsJsonTest {
    private val json = Json { ignoreUnknownKeys = true } // as AppComponent2 hands it to Retrofit

    private fun encode(value: Any) = json.encodeToString(serializer(value.javaClass), value)
    private fun <T> decode(type: Class<T>, text: String): T = type.cast(json.decodeFromString(serializer(type), text))

    @Test
    fun requestModelsRoundTripWithServerFieldNames() {
        val bodies = mapOf(
            UnregisterRequestModel("M", "T") to """{"meti_id":"M","auth_token":"T"}""",
            CheckTokenRequestModel("M", "T") to """{"meti_id":"M","auth_token":"T"}""",
            GetAccountTypeRequestModel("M", "T") to """{"meti_id":"M","auth_token":"T"}""",
            AuthorizationRequestModel("M", "T") to """{"meti_id":"M","auth_token":"T"}""",
            // a null id is left out of the body
            RegistrationRequestModel("M", "T", "NEW", null) to """{"meti_id":"M","auth_token":"T","firebase_id_new":"NEW"}""",
        )
        for ((model, body) in bodies) {
            assertEquals(body, encode(model))
            assertEquals(model, decode(model.javaClass, body))
        }
    }

    @Test
    fun responsesNeedTheirRequiredKeys() {
        val token = decode(CheckTokenResponseModel::class.java, """{"auth_flg":"1","account_id":null,"extra":0}""")
        assertTrue(token.isAuthorized)
        val type = decode(GetAccountTypeResponseModel::class.java, """{"meti_id":"M","account_type":"2"}""")
        assertEquals(GetAccountTypeResponseModel.AccountType.Prime, type.accountType)
        assertThrows(MissingFieldException::class.java) {
            decode(CheckTokenResponseModel::class.java, """{"meti_id":"M","auth_flg":"1"}""")
        }
    }
}
