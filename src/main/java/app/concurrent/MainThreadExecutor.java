/*
 * Runs each submitted Runnable on the main thread by posting it to a Handler on the main Looper,
 * with the single enum constant as the shared instance.
 */
package app.concurrent;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Utility executor to run method on the main thread
 */
public enum MainThreadExecutor implements Executor {
    INSTANCE;

    @SuppressLint("ThreadPoolCreation")
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void execute(final Runnable command) {
        // Posting always queues the command, so a call made on the main thread still runs it later
        // rather than inline.
        mainHandler.post(command);
    }
}
