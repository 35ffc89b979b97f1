/*
 * No-op BetCallback: onBet ignores every argument and never calls the supplied ResultCallback, so
 * a caller waiting on a result gets none.
 */
package app.bet.callback;

import com.milavia.valvilix.games.bean.BetLotteryBean;

import app.core.base.callback.ResultCallback;

import java.util.List;

public class EmptyBetCallback implements BetCallback {

    @Override
    public void onBet(String gameCode, String gameInfo, List<BetLotteryBean> bets, String type, String boxId, ResultCallback callback, String macs) {

    }

}
