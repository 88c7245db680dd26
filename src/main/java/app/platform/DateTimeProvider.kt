/*
 * Puts the clock behind one interface, so callers get now() and both formatted texts from one
 * replaceable source.
 */
package app.platform

interface DateTimeProvider {
    /** The current date and time. */
    fun now(): java.util.Calendar

    /** The current local date and time as text, for log entries. */
    fun currentDateTime(): String

    /** The current local date and time as text fit for a file name (no '/', ':' or spaces), e.g. for debug-file copies. */
    fun currentTimestamp(): String
}
