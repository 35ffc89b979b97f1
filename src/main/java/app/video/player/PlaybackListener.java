/*
 * Callbacks for when playback starts, for int progress updates, and for when it stops.
 */
package app.video.player;

public interface PlaybackListener {
    void onStart();

    void onProgress(int progress);

    void onStop();
}
