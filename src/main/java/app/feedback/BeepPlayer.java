package app.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

import jp.go.lorvevan.app.R;

/**
 * Plays a short beep sound.
 */

public final class BeepPlayer {
  public boolean beepEnabled = true;
  public final Context appContext;

  /**
   * Given the caller's activity, initializes the beep player
   *
   * @param activity A reference to the caller activity.
   */
  public BeepPlayer(Activity activity) {
    // Hardware volume keys then adjust the music stream while this activity is in front.
    activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    // Keeping the application context rather than the activity avoids holding the activity alive.
    appContext = activity.getApplicationContext();
  }

  /**
   * Plays the beep sound once; the player is released when it finishes or fails.
   */
  public final void playBeep() {
    // A fresh player on every call. The listeners release it, so overlapping beeps share no state.
    MediaPlayer mediaPlayer = new MediaPlayer();
    mediaPlayer.setAudioAttributes(
        new AudioAttributes.Builder()
          .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
          .build());
    mediaPlayer.setOnCompletionListener(new BeepCompletionListener());
    mediaPlayer.setOnErrorListener(new BeepErrorListener());

    try {
      AssetFileDescriptor file = appContext.getResources().openRawResourceFd(R.raw.zxing_beep);
      try {
        mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
      } finally {
        // Closed whether or not setDataSource throws.
        file.close();
      }
      // One tenth of full volume on both channels.
      mediaPlayer.setVolume(0.1f, 0.1f);
      mediaPlayer.prepare();
      mediaPlayer.start();
    } catch (IOException ioe) {
      Log.w("e", ioe);
      // Releases the player on the I/O failure path.
      mediaPlayer.reset();
      mediaPlayer.release();
    }
  }

}
