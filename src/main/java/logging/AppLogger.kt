/*
 * Every logging call ends up at one of three logcat levels. Message variants go to debug, except
 * i, which goes to info. Every Throwable variant goes to error, which logs the throwable's message
 * with its stack trace.
 */
package logging

import android.util.Log

/** The app's log: messages and caught errors go to logcat under one tag. */
object AppLogger {
    /**
     * Every level shares this one tag, so filtering logcat by it shows all of the app's log lines.
     */
    private const val TAG = "Security"

    /** The channel that Java callers and `AppLogger.logger` / `AppLogger.instance` write to. */
    class LogChannel {
        fun debug(message: String) { Log.d(TAG, message) }
        fun info(message: String) { Log.i(TAG, message) }
        fun error(throwable: Throwable) { Log.e(TAG, throwable.message, throwable) }
    }

    @JvmField
    val logger = LogChannel()

    /**
     * instance is the same LogChannel object as logger, not a second channel, so both names write
     * identically.
     */
    @JvmField
    val instance = logger

    @JvmStatic fun d(message: String) = logger.debug(message)
    @JvmStatic fun debug(message: String) = logger.debug(message)
    @JvmStatic fun log(message: String) = logger.debug(message)
    @JvmStatic fun log(throwable: Throwable) = logger.error(throwable)
    @JvmStatic fun i(message: String) = logger.info(message)
    @JvmStatic fun e(throwable: Throwable) = logger.error(throwable)
    @JvmStatic fun error(throwable: Throwable) = logger.error(throwable)
    @JvmStatic fun logError(exception: Throwable) = logger.error(exception)
    @JvmStatic fun logException(exception: Throwable) = logger.error(exception)
}
