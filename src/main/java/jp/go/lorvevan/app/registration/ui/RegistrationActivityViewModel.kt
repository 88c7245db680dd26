package jp.go.lorvevan.app.registration.ui

import android.nfc.TagLostException
import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import nfc.iso.StatusWordException
import card.JpkiCard
import card.Signature
import card.SignatureCertificate
import encoding.ByteDecoder
import zalsavia.ZalsaViaAp
import zalsavia.ZalsaViaInformation
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import jp.go.lorvevan.app.R
import jp.go.lorvevan.app.registration.PersonalInformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import tasks.BackgroundBlock
import time.DateTimeProvider
import app.signing.ApType
import transaction.SignTransactionData

class RegistrationActivityViewModel(
    private val state: SavedStateHandle,
    val jpkiCard: JpkiCard,
    val zalsaViaAp: ZalsaViaAp,
    private val dateTimeProvider: DateTimeProvider
) : ViewModel() {

    private val ioDispatcher = Dispatchers.IO
    private val closeSignal = MutableSharedFlow<UiEvent>()
    val resultState = MutableStateFlow<ValidatedResult?>(null)

    suspend fun runInBackground() {
        withContext(ioDispatcher, BackgroundBlock(null, null))
    }

    fun close() {
        // emit suspends until subscribers take the event, so it runs in its own coroutine and
        // close() returns at once. With no subscriber present, the event is dropped, since the
        // flow has no replay.
        viewModelScope.launch {
            closeSignal.emit(UiEvent.Close)
        }
    }

    /**
     * An absent value comes back as an empty string, so absence and empty input look the same to
     * callers.
     */
    fun getPassword(): String =
        state.get<String>("password").orEmpty()

    fun getPin(): String =
        state.get<String>("pin").orEmpty()

    /**
     * Null when the transaction data, its request or its data is missing; decoding runs only on a
     * present value.
     */
    fun getSignTransactionData(): ByteArray? =
        state.get<SignTransactionData>("sign_transaction_data")?.request?.data?.let {
            ByteDecoder.decode(it)
        }

    /**
     * Unlike password and PIN, an absent token stays null.
     */
    fun getToken(): String? =
        state.get<String>("token")

    // True while the expiry time of the sign transaction data lies after the current time.
    fun getIsSignTransactionValid(): Boolean {
        // Missing transaction data or a missing expiry both count as invalid.
        val expiresAt = state.get<SignTransactionData>("sign_transaction_data")?.expiresAt ?: return false
        val expiresDate = try {
            // ZZZZZ reads an offset written as "+09:00"; a compact "+0900" does not match this
            // pattern.
            SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ssZZZZZ",
                Locale.getDefault()
            ).parse(expiresAt)
        } catch (e: ParseException) {
            // An unparseable expiry is logged and treated as invalid instead of being thrown to
            // the caller.
            AppLogger.instance.error(e)
            null
        } ?: return false
        // The check is strict, so an expiry equal to the current time counts as invalid.
        return expiresDate.after(dateTimeProvider.now().time)
    }

    fun setSignature(signature: Signature) {
        state["signature"] = signature
    }

    fun setZalsaViaInformation(informationData: ZalsaViaInformation) {
        state["input_assist_information"] = informationData
    }

    fun setSignatureCertificate(certificate: SignatureCertificate) {
        state["signature_certificate"] = certificate
    }

    data class ValidatedResult(
        val uuid: String,
        val certificate: String,
        val signature: String,
        val personalInformation: PersonalInformation
    )

    sealed class UiEvent {
        data class ShowWebContent(
            @StringRes val titleResId: Int = R.string.layout_fragment_scan_card_reading_guide_web_title,
            val url: String = "https://www.jpki.go.jp/prepare/reader_writer/android.html"
        ) : UiEvent()

        object CardRead : UiEvent()
        object Retry : UiEvent()
        object Cancelled : UiEvent()
        object Timeout : UiEvent()
        object Completed : UiEvent()
        object Finished : UiEvent()
        object Close : UiEvent()
        data class VerificationFailed(val apType: ApType, val remainCount: Int) : UiEvent()
        data class VerificationBlocked(val apType: ApType) : UiEvent()

        data class IOExceptionOccurred(val exception: IOException) : UiEvent()
        data class ExceptionOccurred(val exception: Exception) : UiEvent()
        data class CardLost(val exception: TagLostException) : UiEvent()
        data class ApduExceptionOccurred(val exception: StatusWordException) : UiEvent()
        data class ValidationErrorOccurred(val source: String) : UiEvent()
    }
}
