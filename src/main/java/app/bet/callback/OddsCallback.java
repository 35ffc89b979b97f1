package app.bet.callback;

import com.milavia.valvilix.beans.MatchBean;
import com.milavia.valvilix.beans.OddBean;

/**
 * Receives a match's video request, per-odd add, remove and update events, and full resets.
 */
public interface OddsCallback {

    void onWatchVideo(MatchBean bean);

    void onOddAdded(int groupIndex, int typeIndex, MatchBean bean, OddBean oddBean);

    void onOddRemoved(int groupIndex, int typeIndex, MatchBean bean, OddBean oddBean);

    void onOddUpdated(int groupIndex, int typeIndex, MatchBean bean, OddBean oddBean);

    void onReset();

}
