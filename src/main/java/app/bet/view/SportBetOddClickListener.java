/*
 * Each click passes the odd, odds map, key, index, type and match fixed at construction, plus the
 * clicked view, to ItemBetSportFragment.onAhHomeClick; the listener keeps no other state.
 */
package app.bet.view;

import android.view.View;

import com.milavia.valvilix.beans.MatchBean;
import com.milavia.valvilix.beans.OddBean;
import com.milavia.valvilix.beans.OddsMap;
import com.milavia.valvilix.games.ui.ItemBetSportFragment;

public final class SportBetOddClickListener implements View.OnClickListener {
    public final ItemBetSportFragment fragment;
    public final OddBean odd;
    public final OddsMap oddsMap;
    public final String key;
    public final int index;
    public final int type;
    public final MatchBean match;

    /**
     * The int values are copied here, while odd, oddsMap and match are held by reference, so the
     * fragment sees those objects as they are at click time.
     */
    public SportBetOddClickListener(final ItemBetSportFragment $fragment, final OddBean $odd, final OddsMap $oddsMap, final String $key, final int $index, final int $type, final MatchBean $match) {
        this.fragment = $fragment;
        this.odd = $odd;
        this.oddsMap = $oddsMap;
        this.key = $key;
        this.index = $index;
        this.type = $type;
        this.match = $match;
    }


    @Override
    public final void onClick(final View v) {
        this.fragment.onAhHomeClick(odd, oddsMap, key, index, type, match, v);
    }
}
