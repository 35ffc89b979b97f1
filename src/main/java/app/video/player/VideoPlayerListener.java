/*
 * Receives VideoPlayer events. These are the MediaPlayer callbacks for buffering percent,
 * completion, errors, preparation and video size. They also include the derived state codes and a
 * buffering on/off flag.
 */
package app.video.player;

import android.media.MediaPlayer;

public interface VideoPlayerListener {

    void onBufferingChanged(boolean buffering);

    void onBufferingUpdate(MediaPlayer mp, int percent);

    void onCompletion(MediaPlayer mp);

    void onError(MediaPlayer mp, int what, int extra);

    void onPrepared(MediaPlayer mp);

    void onStateChanged(int state);

    void onVideoSizeChanged(MediaPlayer mp, int width, int height);
}
