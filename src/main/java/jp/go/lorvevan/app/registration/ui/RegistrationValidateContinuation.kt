package jp.go.lorvevan.app.registration.ui

import codec.Base64Codec
import card.signature.Signature
import card.signature.SignedData
import zalsavia.ZalsaViaInformationData
import jp.go.lorvevan.app.registration.PersonalInformation

internal suspend fun RegistrationActivityViewModel.internalValidate() {
    val signature = state.get<Signature>("signature")?.data

    val certificate = state.get<SignedData>("signature_certificate")?.data

    val zalsaVia = state.get<ZalsaViaInformationData>("input_assist_information")

    // The token is checked first, so a missing token is reported even when the signature is also
    // absent.
    val transactionId = getToken()

    if (transactionId == null) {
        closeSignal.send(RegistrationActivityViewModel.UiEvent.ValidationErrorOccurred("Invalid transaction id"))
        return
    }

    if (signature == null || certificate == null) {
        closeSignal.send(RegistrationActivityViewModel.UiEvent.ValidationErrorOccurred("Invalid signature received."))
        return
    }

    if (zalsaVia == null) {
        closeSignal.send(RegistrationActivityViewModel.UiEvent.ValidationErrorOccurred("Invalid zalsaViaInformation received."))
        return
    }

    val inputGender = zalsaVia.gender
    if (inputGender == null) {
        closeSignal.send(RegistrationActivityViewModel.UiEvent.ValidationErrorOccurred("Invalid zalsaViaInformation received."))
        return
    }

    // Maps by declaration position, so reordering the source enum's constants silently changes the
    // gender; any ordinal above 2 throws.
    val gender = when (inputGender.ordinal) {
        0 -> PersonalInformation.Gender.Unknown
        1 -> PersonalInformation.Gender.Female
        2 -> PersonalInformation.Gender.Male
        else -> throw NoWhenBranchMatchedException()
    }

    // Reached only when every check above passed; certificate and signature are stored
    // Base64-encoded.
    resultState.value = RegistrationActivityViewModel.ValidatedResult(
        transactionId = transactionId,
        encodedCertificate = Base64Codec.encode(certificate),
        encodedSignature = Base64Codec.encode(signature),
        personalInformation = PersonalInformation(
            name = zalsaVia.name,
            address = zalsaVia.address,
            birthday = zalsaVia.birthday,
            gender = gender
        )
    )
}
