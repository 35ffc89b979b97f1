package app.live.player;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.beans.AnchorHomeBean;
import com.milavia.valvilix.live.playerViewManager.FloatView;
import com.milavia.valvilix.live.suspension.SuspensionController;

import java.util.ArrayList;
import java.util.List;

import cn.nodemedia.NodePlayer;
import cn.nodemedia.NodePlayerView;

/**
 * Owns the one stream view that the live room's pages share, and the floating window that keeps
 * the stream on screen after the room closes. It remembers the room's anchor list and index so the
 * window's skip button can reopen the room where it was.
 */
public class FloatPlayerManager {

    private static FloatPlayerManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable showTask = this::showFloatWindow;
    private NodePlayerView playerView;
    private FloatView floatView;
    private boolean attached;
    private List<AnchorHomeBean> anchorList = new ArrayList<>();
    private int index;

    public static synchronized FloatPlayerManager getInstance() {
        if (instance == null) {
            instance = new FloatPlayerManager();
        }
        return instance;
    }

    private Context context() {
        return MyApplication.getInstance();
    }

    public NodePlayer getPlayer() {
        return NodePlayerCache.getInstance().getPlayer();
    }

    public NodePlayerView getPlayerView() {
        if (playerView == null) {
            playerView = new NodePlayerView(context());
        }
        return playerView;
    }

    public FloatView getFloatView() {
        if (floatView == null) {
            floatView = new FloatView(context(), 0, 0);
        }
        return floatView;
    }

    /**
     * Moves the stream into the floating window. The move runs on the next main-loop turn, after
     * the closing room has let go of its views; cancelPending drops it.
     */
    public void attach() {
        attached = true;
        handler.post(showTask);
    }

    public void cancelPending() {
        handler.removeCallbacks(showTask);
    }

    public boolean isAttached() {
        return attached;
    }

    /**
     * Closes the floating window and stops its stream.
     */
    public void detach() {
        if (!attached) {
            return;
        }
        attached = false;
        if (floatView != null) {
            floatView.hide();
            floatView.removeAllViews();
        }
        getPlayer().stop();
        removeFromParent(getPlayerView());
    }

    private void showFloatWindow() {
        // Without the overlay permission there is no window to play in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context())) {
            detach();
            return;
        }
        FloatView window = getFloatView();
        window.removeAllViews();
        removeFromParent(getPlayerView());
        FrameLayout.LayoutParams full = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.addView(playerView, full);
        window.addView(new SuspensionController(window.getContext()), new FrameLayout.LayoutParams(full));
        window.show();
    }

    private static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void setAnchorList(List<AnchorHomeBean> anchorList) {
        this.anchorList = anchorList;
    }

    public List<AnchorHomeBean> getAnchorList() {
        return anchorList;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
