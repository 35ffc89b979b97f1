/*
 * Provides empty onBufferingUpdate and onVideoSizeChanged, so subclasses implement only the other
 * five listener callbacks.
 */
package app.video.player;

import android.media.MediaPlayer;

public abstract class VideoPlayerAdapter implements VideoPlayerListener {
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // do nothing
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // do nothing
    }
}
