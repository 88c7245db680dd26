package app.feedback;

import android.media.MediaPlayer;

/**
 * Releases the player once the beep has finished playing.
 */

public final class BeepCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public final void onCompletion(MediaPlayer mp) {
        mp.stop();
        mp.reset();
        // After release the player cannot be reused, so each beep needs a new one.
        mp.release();
    }
}
