/*
 * Wraps an Android MediaPlayer that plays a url onto a SurfaceHolder. It keeps its own state code
 * and forwards player events to one VideoPlayerListener. Once both a url and a surface holder are
 * present, openVideo releases any old player, wires up the callbacks and starts asynchronous
 * preparation. start, pause, seekTo and the position getters act only after preparation has
 * finished. Every state change goes through updateState, which reports the new code and derives a
 * buffering flag from it.
 */
package app.video.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

public class VideoPlayer {
    /**
     * These codes are passed to listener.onStateChanged. isInPlaybackState treats PREPARED,
     * PLAYING, PAUSED and COMPLETED as usable states.
     */
    private static final int
            STATE_ERROR = -1,
            STATE_IDLE = 0,
            STATE_PREPARING = 1,
            STATE_PREPARED = 2,
            STATE_PLAYING = 3,
            STATE_PAUSED = 4,
            STATE_COMPLETED = 5;

    private SurfaceHolder surfaceHolder;
    private String url;
    private MediaPlayer mediaPlayer;
    private VideoPlayerListener listener;
    private int state;
    /**
     * Holds the last percent reported by onBufferingUpdate; it is reset to 0 on each openVideo.
     */
    private int bufferPercent;

    public VideoPlayer() {
        // The listener is still null at this point, so this first updateState notifies no one.
        this.state = STATE_IDLE;
        updateState(this.state);
    }

    /**
     * Besides reporting every state, sets buffering on for PREPARING and off for IDLE, ERROR and
     * PREPARED. PLAYING, PAUSED and COMPLETED leave the flag as it was, and from then on onInfo's
     * buffering start and end events drive it.
     */
    private void updateState(int state) {
        this.state = state;
        if (listener != null) {
            listener.onStateChanged(state);
            switch (state) {
                case STATE_IDLE:
                case STATE_ERROR:
                case STATE_PREPARED:
                    listener.onBufferingChanged(false);
                    break;
                case STATE_PREPARING:
                    listener.onBufferingChanged(true);
                    break;
            }
        }
    }

    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            String message = "Error: " + what + "," + extra;
            updateState(STATE_ERROR);

            /* If an error handler has been supplied, use it and finish. */
            if (listener != null) {
                listener.onError(mediaPlayer, what, extra);
            }
            // Returning true tells MediaPlayer the error was handled, so it does not go on to call
            // the completion listener.
            return true;
        }
    };

    public int getBufferPercent() {
        // Returns 0 once the player has been released.
        return mediaPlayer != null ? bufferPercent : 0;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        // -1 marks the duration as unknown before preparation, after an error, or after release.
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    public boolean isInPlaybackState() {
        return mediaPlayer != null &&
                state != STATE_ERROR &&
                state != STATE_IDLE &&
                state != STATE_PREPARING;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @SuppressWarnings("deprecation")
    public void openVideo() {
        // Both a url and a surface holder are required; without them the call does nothing and the
        // state does not change.
        if (url == null || surfaceHolder == null) {
            // not ready for playback yet
            return;
        }
        // release any previous player before creating a new one
        release();

        try {
            mediaPlayer = new MediaPlayer();

            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    bufferPercent = percent;

                    if (listener != null) {
                        listener.onBufferingUpdate(mp, percent);
                    }
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    updateState(STATE_COMPLETED);

                    if (listener != null) {
                        listener.onCompletion(mp);
                    }
                }
            });

            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (listener != null) {
                        switch (what) {
                            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                listener.onBufferingChanged(true);
                                break;
                            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                listener.onBufferingChanged(false);
                                break;
                        }
                    }

                    // Returning false reports the info event as not consumed.
                    return false;
                }
            });

            mediaPlayer.setOnErrorListener(errorListener);

            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    if (listener != null) {
                        listener.onVideoSizeChanged(mp, width, height);
                    }
                }
            });

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    updateState(STATE_PREPARED);

                    if (listener != null) {
                        listener.onPrepared(mp);
                    }
                }
            });

            bufferPercent = 0;

            mediaPlayer.setDataSource(url);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // prepareAsync returns at once, and the onPrepared listener above sets STATE_PREPARED
            // later. Until then, start, pause and seekTo are ignored.
            mediaPlayer.prepareAsync();

            updateState(STATE_PREPARING);
        } catch (IOException | IllegalArgumentException ex) {
            // setDataSource can throw IOException or IllegalArgumentException. Either one ends in
            // STATE_ERROR and is then passed through errorListener with MEDIA_ERROR_UNKNOWN and
            // extra 0.
            String message = "Unable to open content: " + url;
            updateState(STATE_ERROR);
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void pause() {
        // Only a player that is actually playing gets paused, so a prepared or completed player
        // keeps its state.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            updateState(STATE_PAUSED);
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            // reset and then release free the native player. Clearing the field makes
            // isInPlaybackState false and lets openVideo start over.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            updateState(STATE_IDLE);
        }
    }

    public void reload() {
        // Builds the player from scratch, because openVideo releases the current one first.
        openVideo();
    }

    public void seekTo(int i) {
        if (isInPlaybackState()) {
            // Takes a position in milliseconds, as MediaPlayer.seekTo expects, and is ignored
            // until the player is prepared.
            mediaPlayer.seekTo(i);
        }
    }

    public void setListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        // Only stores the holder; it takes effect at the next openVideo.
        surfaceHolder = holder;
    }

    public void start() {
        // Allowed in PREPARED, PLAYING, PAUSED or COMPLETED; in IDLE, PREPARING or ERROR the call
        // is ignored.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            updateState(STATE_PLAYING);
        }
    }
}
