package app.live.player;

import com.milavia.valvilix.MyApplication;

import cn.nodemedia.NodePlayer;
import cn.nodemedia.NodePlayerDelegate;

/**
 * Holds the one NodePlayer of the app, made on first use, and routes its events to the screen
 * that set itself as delegate.
 */
public class NodePlayerCache {

    private static final NodePlayerCache instance = new NodePlayerCache();

    private NodePlayer player;

    public static NodePlayerCache getInstance() {
        return instance;
    }

    public NodePlayer getPlayer() {
        if (player == null) {
            // Rooms release the player when they close; a released one cannot play again, so the
            // next caller gets a new one.
            player = new NodePlayer(MyApplication.getInstance()) {
                @Override
                public void release() {
                    super.release();
                    player = null;
                }
            };
        }
        return player;
    }

    public void setDelegate(NodePlayerDelegate delegate) {
        getPlayer().setNodePlayerDelegate(delegate);
    }
}
