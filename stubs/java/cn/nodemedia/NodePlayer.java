/*
 * Stand-in for NodeMediaClient's live-stream player (cn.nodemedia, NodeMediaClient-Android 2.x),
 * which Maven Central does not serve and which decodes through native code. It decodes and draws
 * nothing: it keeps the input URL and the play state and reports to its delegate, on the main
 * looper, the events the real player reports for them: start with a URL gives 1000 (connecting),
 * 1001 (connected) and 1102 (buffer full, playing); start without one gives 1002 (connect failed);
 * stop gives 1004 (stopped).
 */
package cn.nodemedia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class NodePlayer {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NodePlayerDelegate delegate;
    private NodePlayerView playerView;
    private String inputUrl;
    private String cryptoKey;
    private boolean playing;
    private boolean released;

    public NodePlayer(Context context) {
    }

    public void setNodePlayerDelegate(NodePlayerDelegate delegate) {
        this.delegate = delegate;
    }

    public void setPlayerView(NodePlayerView playerView) {
        this.playerView = playerView;
    }

    public void setInputUrl(String inputUrl) {
        this.inputUrl = inputUrl;
    }

    public void setCryptoKey(String cryptoKey) {
        this.cryptoKey = cryptoKey;
    }

    public int start() {
        if (released) return -1;
        if (TextUtils.isEmpty(inputUrl)) {
            playing = false;
            report(1002, "connect failed");
            return -1;
        }
        playing = true;
        report(1000, "connecting");
        report(1001, "connected");
        report(1102, "buffer full");
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public int stop() {
        boolean wasPlaying = playing;
        playing = false;
        if (wasPlaying) report(1004, "stopped");
        return 0;
    }

    public void release() {
        playing = false;
        released = true;
        playerView = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    private void report(int event, String msg) {
        MAIN.post(() -> {
            NodePlayerDelegate d = delegate;
            if (d != null) d.onEventCallback(this, event, msg);
        });
    }
}
