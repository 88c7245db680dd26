package app.platform

import android.app.Application
import android.nfc.NfcAdapter

/** The device state the screens check before they start. */
class ClockImpl(private val application: Application) : DeviceStateProvider {

    /** A card can be read only on a device with an NFC reader. */
    override fun isReady(): Boolean = NfcAdapter.getDefaultAdapter(application) != null
}
