/*
 * Builds a validated registration result from values saved in the view model's state handle plus a
 * token, or emits a validation error through closeSignal and stops at the first missing piece. The
 * checks run in order: token, then signature and certificate, then ZalsaVia information, then its
 * gender. On success it writes a ValidatedResult to resultState with the certificate and signature
 * Base64-encoded, and emits nothing.
 */
package jp.go.lorvevan.app.registration.ui

import card.signature.Signature
import card.signature.SignedData
import zalsavia.ZalsaViaInformationData
import jp.go.lorvevan.app.registration.PersonalInformation
import kotlin.io.encoding.Base64

internal suspend fun RegistrationActivityViewModel.validate() {
    val signature = state.get<Signature>("signature")?.data

    val certificate = state.get<SignedData>("signature_certificate")?.data

    val zalsaVia = state.get<ZalsaViaInformationData>("input_assist_information")

    val transactionId = getToken()

    if (transactionId == null) {
        closeSignal.emit(RegistrationActivityViewModel.ProcessResult.ValidationErrorOccurred("Invalid transaction id"))
        return
    }

    // Signature and certificate share one error message, so a maintainer cannot tell from it which
    // one was missing.
    if (signature == null || certificate == null) {
        closeSignal.emit(RegistrationActivityViewModel.ProcessResult.ValidationErrorOccurred("Invalid signature received."))
        return
    }

    if (zalsaVia == null) {
        closeSignal.emit(RegistrationActivityViewModel.ProcessResult.ValidationErrorOccurred("Invalid zalsaViaInformation received."))
        return
    }

    val inputGender = zalsaVia.gender
    if (inputGender == null) {
        closeSignal.emit(RegistrationActivityViewModel.ProcessResult.ValidationErrorOccurred("Invalid zalsaViaInformation received."))
        return
    }

    // Gender is mapped by enum position, not by name: ordinal 0 becomes Unknown, 1 Female and 2
    // Male, so reordering that enum changes the mapping, and any other ordinal throws.
    val gender = when (inputGender.ordinal) {
        0 -> PersonalInformation.Gender.Unknown
        1 -> PersonalInformation.Gender.Female
        2 -> PersonalInformation.Gender.Male
        else -> throw NoWhenBranchMatchedException()
    }

    resultState.value = RegistrationActivityViewModel.ValidatedResult(
        uuid = transactionId,
        certificate = Base64.encode(certificate),
        signature = Base64.encode(signature),
        personalInformation = PersonalInformation(
            name = zalsaVia.name,
            address = zalsaVia.address,
            birthDate = zalsaVia.birthday,
            gender = gender
        )
    )
}
