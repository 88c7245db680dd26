/*
 * Decoded by kotlinx.serialization. title and message must be present, while an absent code takes
 * the default null. Each code constant is matched by its @SerialName text.
 */
package app.signing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The body the sign server sends with a 400 or 500 answer: a title and a message to show, and a
 * code that tells the submit screen which error screen to open.
 */
@Serializable
data class SignErrorResponse(
    val title: String,
    val message: String,
    val code: ErrorCode? = null,
) {
    /** The order matters: the submit screen maps the last three by ordinal. */
    @Serializable
    enum class ErrorCode {
        @SerialName("bad_request") BAD_REQUEST,
        @SerialName("transaction_not_found") TRANSACTION_NOT_FOUND,
        @SerialName("invalid_transaction_state") INVALID_TRANSACTION_STATE,
        /**
         * The last three hold ordinals 3, 4 and 5, and inserting a constant before them shifts
         * those numbers.
         */
        @SerialName("transaction_expired") TRANSACTION_EXPIRED,
        @SerialName("invalid_certificate") INVALID_CERTIFICATE,
        @SerialName("certificate_expired") CERTIFICATE_EXPIRED,
    }
}
