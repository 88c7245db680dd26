/*
 * Handles MediaPlayer errors by logging the what and extra codes and then releasing the player.
 */
package app.feedback;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Logs a playback error and releases the player.
 */

public final class BeepErrorListener implements MediaPlayer.OnErrorListener {

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        Log.w("e", "Failed to beep " + what + ", " + extra);
        mp.stop();
        mp.reset();
        mp.release();
        // Returning true marks the error as handled, so the completion listener is not also called
        // on this released player.
        return true;
    }
}
