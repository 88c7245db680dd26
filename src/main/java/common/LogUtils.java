/*
 * Logs a debug line to logcat and, when a Writer is given, also appends "tag: message" and a
 * newline to it. A failed write only logs a warning; it never throws to the caller.
 */
package common;

import android.util.Log;

import java.io.IOException;
import java.io.Writer;

/**
 * Debug log of the card layer: logcat, and the APDU log file when a writer is given.
 */
public final class LogUtils {
    public static void debug(String tag, String message, Writer logWriter) {
        Log.d(tag, message);
        if (logWriter != null) {
            try {
                logWriter.write(tag + ": " + message + "\n");
            } catch (IOException e) {
                Log.w(tag, "log write failed", e);
            }
        }
    }
}
