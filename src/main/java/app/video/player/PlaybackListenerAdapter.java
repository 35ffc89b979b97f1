/*
 * Provides empty onStart and onStop, so subclasses only need to implement onProgress.
 */
package app.video.player;

public abstract class PlaybackListenerAdapter implements PlaybackListener {
    @Override
    public void onStart() {
        // do nothing
    }

    @Override
    public void onStop() {
        // do nothing
    }
}
