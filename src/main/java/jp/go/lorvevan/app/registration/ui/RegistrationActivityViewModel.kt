/*
 * Runs one NFC card read for registration and keeps its results in the SavedStateHandle.
 * processTag opens an IsoDep connection and reads the input-assist data under the PIN. It then
 * reads the certificate and a signature over the Base64-decoded transaction data under the
 * password, storing each result in the state. The PIN, password and sign transaction data must
 * already be in the state. Progress and every failure go out as ProcessResult values on
 * closeSignal, with apType recording which application was active. A log writer is opened for each
 * read and always closed in the finally block.
 */
package jp.go.lorvevan.app.registration.ui

import android.nfc.Tag
import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import nfc.iso.AuthMethodBlockedException
import nfc.iso.IsoDepConnection
import nfc.iso.RetryLimitException
import nfc.iso.StatusWordException
import card.signature.SignatureService
import card.signature.Signature
import card.signature.SignedData
import common.LogUtils
import zalsavia.ZalsaViaService
import zalsavia.ZalsaViaInformationData
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.InvalidObjectException
import java.io.Writer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import jp.go.lorvevan.app.R
import jp.go.lorvevan.app.registration.PersonalInformation
import kotlin.io.encoding.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import app.platform.DateTimeProvider
import app.signing.ApType
import app.signing.SignTransactionConsumeResponse

class RegistrationActivityViewModel(
    val state: SavedStateHandle,
    val jpkiCard: SignatureService,
    val zalsaViaAp: ZalsaViaService,
    private val dateTimeProvider: DateTimeProvider
) : ViewModel() {

    val dispatcher = Dispatchers.IO
    /**
     * Created with no replay and no buffer, so emit suspends until every current collector takes
     * the value, and a value emitted while no one collects is lost.
     */
    val closeSignal = MutableSharedFlow<ProcessResult>()
    val resultState = MutableStateFlow<ValidatedResult?>(null)

    // The log of the last card read, in filesDir; open only while processTag runs.
    private var logWriter: Writer? = null

    /**
     * Runs on the IO dispatcher because flushing and closing are blocking file calls. Nulling the
     * field makes a second call a no-op and hands later LogUtils calls a null writer.
     */
    suspend fun closeLogWriter() {
        withContext(dispatcher) {
            logWriter?.run {
                flush()
                write("\n")
                close()
            }
            logWriter = null
        }
    }

    /**
     * Reads the card on the tag: the input-assist data (name, address, birthdate, gender) after
     * verifying the PIN, then the signing certificate and the signature over the transaction data
     * after verifying the password. The results go into the state; every outcome is sent on
     * closeSignal.
     */
    suspend fun processTag(tag: Tag, filesDir: File) {
        val connection = IsoDepConnection(IsoDep.get(tag))
        // The application whose command runs now; a verification error is reported for it.
        var apType = ApType.AUTH
        try {
            logWriter = FileWriter(File(filesDir, LOG_FILE_NAME))
            connection.connect()
            closeSignal.emit(ProcessResult.CardDetected)
            // The remaining tries are logged before any verification so the log shows the count
            // the card started with.
            LogUtils.debug(TAG, "remain count: ${zalsaViaAp.getVerifyRemainCount(connection)}", logWriter)
            // The PIN is sent as UTF-8 bytes. A null data result only skips storing the
            // information, and the read goes on to the signing application.
            val information = zalsaViaAp.getZalsaViaInformation(connection, getPin().toByteArray()).data
            if (information != null) {
                setZalsaViaInformation(information)
            }
            // Switched before the first signing-application command, so a failure from
            // getRemainCount onward is reported as SIGN rather than AUTH.
            apType = ApType.SIGN
            LogUtils.debug(TAG, "remain count: ${jpkiCard.getRemainCount(connection)}", logWriter)
            val password = getPassword().toByteArray()
            setSignatureCertificate(jpkiCard.getCertificate(connection, password))
            // When the state holds no transaction data, the certificate is already stored and the
            // generic catch below turns this into GenericErrorState.
            val data = getSignTransactionData() ?: throw IllegalStateException("No sign transaction data.")
            setSignature(jpkiCard.sign(connection, password, data))
            LogUtils.debug(TAG, "card read", logWriter)
            closeSignal.emit(ProcessResult.ReadCompleted)
        } catch (e: RetryLimitException) {
            LogUtils.debug(TAG, e.message.orEmpty(), logWriter)
            // An exception without a retry limit is reported as 0 tries left.
            closeSignal.emit(ProcessResult.ErrorStateWithCode(apType, e.retryLimit ?: 0))
        } catch (e: AuthMethodBlockedException) {
            LogUtils.debug(TAG, e.message.orEmpty(), logWriter)
            closeSignal.emit(ProcessResult.JpkiErrorState(apType))
        } catch (e: StatusWordException) {
            LogUtils.debug(TAG, e.message.orEmpty(), logWriter)
            // 6A 82: the application or file is not on the card.
            if (e.statusWord1 == 0x6A && e.statusWord2 == 0x82) {
                closeSignal.emit(ProcessResult.SelectAppletState)
            } else {
                closeSignal.emit(ProcessResult.ApduErrorState(e))
            }
        } catch (e: TagLostException) {
            LogUtils.debug(TAG, e.toString(), logWriter)
            closeSignal.emit(ProcessResult.TagLostState(e))
        } catch (e: InvalidObjectException) {
            // The certificate file does not hold a certificate.
            LogUtils.debug(TAG, e.toString(), logWriter)
            // InvalidObjectException is also an IOException, so it too must be caught before the
            // general IOException branch.
            closeSignal.emit(ProcessResult.ReadCertificateState)
        } catch (e: IOException) {
            LogUtils.debug(TAG, e.toString(), logWriter)
            closeSignal.emit(ProcessResult.IoErrorState(e))
        } catch (e: Exception) {
            // This is the only branch that also reports the exception through AppLogger.
            AppLogger.error(e)
            LogUtils.debug(TAG, e.toString(), logWriter)
            closeSignal.emit(ProcessResult.GenericErrorState(e))
        } finally {
            // A failure to close is caught here so that closeLogWriter still runs and the log file
            // is not left open.
            try {
                connection.close()
            } catch (e: IOException) {
                AppLogger.error(e)
            }
            closeLogWriter()
        }
    }

    /** Stores the password; the card compares it in upper case. */
    fun passwordRegistration(password: String) {
        // Locale.ROOT keeps the mapping independent of the device language; the Turkish locale,
        // for instance, would turn 'i' into a dotted capital.
        state["password"] = password.uppercase(Locale.ROOT)
    }

    fun close() {
        // Launched in viewModelScope, so the emit is cancelled if the view model is cleared first.
        viewModelScope.launch {
            closeSignal.emit(ProcessResult.Close)
        }
    }

    fun getPassword(): String =
        state.get<String>("password").orEmpty()

    fun getPin(): String =
        state.get<String>("pin").orEmpty()

    /**
     * Base64.decode throws IllegalArgumentException on malformed input; inside processTag this
     * ends as GenericErrorState.
     */
    fun getSignTransactionData(): ByteArray? =
        state.get<SignTransactionConsumeResponse>("sign_transaction_data")?.request?.data?.let {
            Base64.decode(it)
        }

    fun getToken(): String? =
        state.get<String>("token")

    // True while the expiry time of the sign transaction data lies after the current time.
    fun getIsSignTransactionValid(): Boolean {
        // A missing response or missing expiresAt counts as invalid.
        val expiresAt = state.get<SignTransactionConsumeResponse>("sign_transaction_data")?.expiresAt ?: return false
        val expiresDate = try {
            SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ssZZZZZ",
                Locale.getDefault()
            ).parse(expiresAt)
        } catch (e: ParseException) {
            // An unparsable expiry is logged and also counts as invalid.
            AppLogger.instance.error(e)
            null
        } ?: return false
        // The check is strict, so an expiry exactly equal to the current time is already invalid.
        return expiresDate.after(dateTimeProvider.now().time)
    }

    fun setSignature(signature: Signature) {
        state["signature"] = signature
    }

    fun setZalsaViaInformation(informationData: ZalsaViaInformationData) {
        state["input_assist_information"] = informationData
    }

    fun setSignatureCertificate(certificate: SignedData) {
        state["signature_certificate"] = certificate
    }

    data class ValidatedResult(
        val uuid: String,
        val certificate: String,
        val signature: String,
        val personalInformation: PersonalInformation
    )

    /**
     * These are the values carried on closeSignal. processTag emits CardDetected, ReadCompleted
     * and the error states, while close emits Close.
     */
    sealed class ProcessResult {
        /**
         * Defaults give the reader-guide title and page, so the type can be built with no
         * arguments.
         */
        data class ShowWebContent(
            @StringRes val titleResId: Int = R.string.layout_fragment_scan_card_reading_guide_web_title,
            val url: String = "https://www.jpki.go.jp/prepare/reader_writer/android.html"
        ) : ProcessResult()

        // The card was found and is being read.
        object CardDetected : ProcessResult()
        object RetryState : ProcessResult()
        object Cancelled : ProcessResult()
        object Timeout : ProcessResult()
        // The card was read completely.
        object ReadCompleted : ProcessResult()
        object Finished : ProcessResult()
        object Close : ProcessResult()
        // The application or file to select is not on the card.
        object SelectAppletState : ProcessResult()
        // The certificate file held no readable certificate.
        object ReadCertificateState : ProcessResult()
        // A wrong PIN or password; remainCount tries are left.
        data class ErrorStateWithCode(val apType: ApType, val remainCount: Int) : ProcessResult()
        // The PIN or password is blocked.
        data class JpkiErrorState(val apType: ApType) : ProcessResult()

        /**
         * The four exception-carrying states keep the original exception so the receiver can
         * inspect it, for example the status words in ApduErrorState.
         */
        data class IoErrorState(val exception: IOException) : ProcessResult()
        data class GenericErrorState(val exception: Exception) : ProcessResult()
        data class TagLostState(val exception: TagLostException) : ProcessResult()
        data class ApduErrorState(val exception: StatusWordException) : ProcessResult()
        data class ValidationErrorOccurred(val source: String) : ProcessResult()
    }

    companion object {
        private const val TAG = "RegistrationActivityViewModel"
        /**
         * Kept public so that other code can find the log written to filesDir under this name.
         */
        const val LOG_FILE_NAME = "card.log"
    }
}
