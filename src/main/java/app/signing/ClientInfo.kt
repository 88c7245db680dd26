package app.signing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The client of a sign transaction, carried inside a consume response: its display name and the
 * URI of its logo. Both elements are required on the wire.
 */
@Parcelize
@Serializable
data class ClientInfo(
    @SerialName("client_name") val clientName: String,
    @SerialName("client_uri") val clientUri: String,
) : Parcelable {
    /** The serializer under the name SignTransactionConsumeResponse uses. */
    object Serializer : KSerializer<ClientInfo> by serializer()
}
