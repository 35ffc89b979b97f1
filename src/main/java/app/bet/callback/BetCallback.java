/*
 * Callback for placing a bet, taking the game code and info, the bet list, type, boxId, macs and a
 * ResultCallback.
 */
package app.bet.callback;

import com.milavia.valvilix.games.bean.BetLotteryBean;

import app.core.base.callback.ResultCallback;

import java.util.List;

public interface BetCallback {

    void onBet(String gameCode, String gameInfo, List<BetLotteryBean> bets, String type, String boxId, ResultCallback callback, String macs);

}
