/*
 * Each call reads the clock anew and builds a fresh SimpleDateFormat, so no formatter is shared
 * between threads.
 */
package app.platform

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Date and time from the system clock, in the device's time zone. */
class DateTimeProviderImpl : DateTimeProvider {
    override fun now(): Calendar = Calendar.getInstance()

    /**
     * Locale.US keeps the digits ASCII whatever the device language is.
     */
    override fun currentDateTime(): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())

    override fun currentTimestamp(): String =
        SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
}
