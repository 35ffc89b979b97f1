package app.game.ui.listener;

import android.view.View;

/**
 * Click on a cell of a game's bet grid: the view, the group the grid reports and the cell's position.
 */
public interface OnFSCItemClickListener {

    void onFSCItemClick(View view, int group, int position);
}
