/*
 * Handles a signing transaction id passed in by an app link and reads a card over NFC.
 * processAppLinks takes the id from the link and stores it in the view model's state under
 * "token". startScan and onCardLost turn on NFC foreground dispatch for IsoDep tags and start a
 * 60-second timeout. Tags then arrive in onNewIntent and go to the view model's processTag.
 * pauseScan and onPause turn dispatch off, and a Close event from the view model shows a dialog
 * that can return to MainActivity.
 */
package jp.go.lorvevan.app.registration.ui

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.whenCreated
import app.listeners.BaseRegistrationActivity
import jp.go.lorvevan.app.R
import jp.go.lorvevan.app.ui.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import logging.AppLogger
import app.signing.ApType
import java.util.Timer
import java.util.TimerTask

class RegistrationActivity : BaseRegistrationActivity(), ScanCardBottomSheet.Callback {

    private val viewModel by viewModels<RegistrationActivityViewModel>()

    /**
     * Stays null on devices without NFC, so every use goes through a safe call.
     */
    private var nfcAdapter: NfcAdapter? = null
    /**
     * A cancelled java.util.Timer cannot schedule again, so each scan creates a new Timer rather
     * than reusing the old one.
     */
    private lateinit var cardReadTimoutTimer: Timer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)
        val nfcManager = getSystemService(NFC_SERVICE) as NfcManager
        nfcAdapter = nfcManager.defaultAdapter
        lifecycleScope.launch {
            // whenCreated suspends until the lifecycle reaches at least CREATED, so the dialog
            // below is only built once this activity exists.
            whenCreated {
                launch {
                    viewModel.closeSignal.collect { event ->
                        when (event) {
                            // The dialog cannot be cancelled, so the user must pick a button. The
                            // positive button opens MainActivity and finishes this activity; the
                            // negative button only dismisses the dialog.
                            RegistrationActivityViewModel.ProcessResult.Close -> {
                                AlertDialog.Builder(this@RegistrationActivity)
                                    .setCancelable(false)
                                    .setTitle(getString(R.string.registration_alert_title))
                                    .setMessage(getString(R.string.registration_alert_description))
                                    .setPositiveButton(getString(R.string.registration_alert_positive_button)
                                    ) { _, _ ->
                                        startActivity(
                                            Intent(this@RegistrationActivity, MainActivity::class.java)
                                        )
                                        finish()
                                    }
                                    .setNegativeButton(getString(R.string.registration_alert_negative_button)
                                    ) { dialogInterface, _ -> dialogInterface.dismiss() }
                                    .create()
                                    .show()
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
        AppLogger.d("processAppLinks from onCreate")
        processAppLinks(intent)
    }

    private fun processAppLinks(intent: Intent) {
        // Yields null if the intent has no URI or the URI lacks this query parameter. In that case
        // the user sees a toast and no token is stored.
        val signingTransactionId = intent.data?.getQueryParameter("sign_transaction_id")
        if (signingTransactionId == null) {
            Toast.makeText(this, getString(R.string.registration_no_token_error), Toast.LENGTH_LONG).show()
        } else {
            // Logs only whether a token was already present, never its value.
            AppLogger.d("token ${if (viewModel.getToken() != null) "present" else "absent"}")
            viewModel.state.set("token", signingTransactionId)
        }
    }

    override fun onPause() {
        super.onPause()
        // Dispatch is tied to the foreground activity, so it is turned off before this activity
        // leaves the resumed state.
        nfcAdapter?.disableForegroundDispatch(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // With the single-top pending intent below, NFC intents reach this method on the existing
        // instance. VIEW means a new app link; any other action is treated as a tag discovery.
        when (intent.action) {
            Intent.ACTION_VIEW -> {
                AppLogger.d("processAppLinks from onNewIntent")
                processAppLinks(intent)
            }
            else -> {
                intent.getByteArrayExtra(NfcAdapter.EXTRA_ID)
                // If the intent carries no tag, nothing happens.
                val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG) ?: return
                // processTag runs in viewModelScope on the view model's own dispatcher, so the
                // read belongs to the view model rather than to this activity's lifecycle.
                viewModel.viewModelScope.launch(viewModel.dispatcher) {
                    viewModel.processTag(tag, filesDir)
                }
            }
        }
    }

    private fun startCardReader() {
        val intent = Intent(applicationContext, RegistrationActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val pendingIntent: PendingIntent
        // From Android 12 a mutability flag is required. The intent must be mutable so the system
        // can add the tag extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent =
                PendingIntent.getActivity(
                    applicationContext,
                    NFC_REQUEST_CODE,
                    intent,
                    PendingIntent.FLAG_MUTABLE
                )
        } else {
            pendingIntent = PendingIntent.getActivity(
                applicationContext,
                NFC_REQUEST_CODE,
                intent,
                0
            )
        }
        val filters = arrayOf(INTENT_FILTERS)
        // Only tech-discovered intents for IsoDep tags are routed here.
        val techList = arrayOf(arrayOf(IsoDep::class.java.name))
        nfcAdapter?.enableForegroundDispatch(this, pendingIntent, filters, techList)
        lifecycleScope.launch {
            whenCreated {
                // Each call starts a new timer. After 60 000 ms the view model is told the read
                // timed out.
                // The timer of an earlier call is cancelled first, so only the latest can fire.
                if (::cardReadTimoutTimer.isInitialized) cardReadTimoutTimer.cancel()
                cardReadTimoutTimer = Timer()
                cardReadTimoutTimer.schedule(object : TimerTask() {
                    override fun run() {
                        // TimerTask.run executes on the timer's background thread, so the timeout
                        // callback is moved to the main dispatcher.
                        viewModel.viewModelScope.launch(Dispatchers.Main) {
                            viewModel.onCardReadTimeout()
                        }
                    }
                }, 60000L)
            }
        }
    }

    companion object {

        private const val NFC_REQUEST_CODE = 1
        val INTENT_FILTERS = IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)
    }

    override fun startScan() {
        startCardReader()
    }

    /**
     * A lost card restarts the reader, which also starts a fresh 60-second timeout.
     */
    override fun onCardLost() {
        startCardReader()
    }

    fun dismiss() { }

    fun onReaderClosed() { }

    fun onReadCompleted() { }

    override fun pauseScan() {
        // Stops the pending timeout before turning off dispatch, so a paused scan does not report
        // a timeout later.
        cardReadTimoutTimer.cancel()
        nfcAdapter?.disableForegroundDispatch(this)
    }

    fun onApTypeSelected(apType: ApType) { }

    fun onReadProgress(apType: ApType, progress: Int) { }

}
