/*
 * Listener for game events: a game loaded with its info, a bet-type change, a placed chip with
 * count and container flag, and BJL placements.
 */
package app.bet.callback;

import com.milavia.valvilix.games.bean.BJLParams;
import com.milavia.valvilix.games.bean.GameInfo;
import com.milavia.valvilix.games.bean.GamesBean;

public interface GameCallback {

    void onGameLoaded(GamesBean bet, GameInfo gameInfo);

    void onBetTypeChanged(String betType);

    void onBetPlaced(String betType, int count, boolean isContainer, int chip);

    void onBjlBetPlaced(String betType, GameInfo info, BJLParams params);
}
