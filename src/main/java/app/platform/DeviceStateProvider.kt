/*
 * A single synchronous check that callers can test before they start a screen.
 */
package app.platform

interface DeviceStateProvider {
    /** Whether the device is set up for a card registration (its NFC reader); false leads to the NFC-not-supported screen. */
    fun isReady(): Boolean
}
