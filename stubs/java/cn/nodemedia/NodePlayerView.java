/*
 * Stand-in for NodeMediaClient's video surface (see cn.nodemedia.NodePlayer): a plain view that
 * layouts can hold; it keeps the scale mode it is given and draws no video.
 */
package cn.nodemedia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NodePlayerView extends FrameLayout {

    public enum UIViewContentMode {
        ScaleAspectFit, ScaleAspectFill
    }

    private UIViewContentMode contentMode = UIViewContentMode.ScaleAspectFit;

    public NodePlayerView(Context context) {
        super(context);
    }

    public NodePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NodePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUIViewContentMode(UIViewContentMode mode) {
        this.contentMode = mode;
    }
}
