package app.game.base.widget.titlebar;

import android.view.View;

/**
 * Told of taps on a TitleBar's back (left) button, title and right button; each gets the tapped view.
 */
public interface TitleBarListener {

    void onLeftClick(View leftView);

    void onTitleClick(View titleView);

    void onRightClick(View rightView);
}
