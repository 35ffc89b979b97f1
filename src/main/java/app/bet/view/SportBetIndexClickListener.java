/*
 * Each click passes the odd, group, odds map, key, index, type and match fixed at construction,
 * plus the clicked view, to ItemBetSportFragment.onHdpHomeOrOverClick; the listener keeps no other
 * state.
 */
package app.bet.view;

import android.view.View;

import com.milavia.valvilix.beans.MatchBean;
import com.milavia.valvilix.beans.OddBean;
import com.milavia.valvilix.beans.OddsMap;
import com.milavia.valvilix.games.ui.ItemBetSportFragment;

public final class SportBetIndexClickListener implements View.OnClickListener {
    public final ItemBetSportFragment fragment;
    public final OddBean odd;
    public final int group;
    public final OddsMap oddsMap;
    public final String key;
    public final int index;
    public final int type;
    public final MatchBean match;

    public SportBetIndexClickListener(final ItemBetSportFragment $fragment, final OddBean $odd, final int $group, final OddsMap $oddsMap, final String $key, final int $index, final int $type, final MatchBean $match) {
        this.fragment = $fragment;
        this.odd = $odd;
        this.group = $group;
        this.oddsMap = $oddsMap;
        this.key = $key;
        this.index = $index;
        this.type = $type;
        this.match = $match;
    }


    @Override
    public final void onClick(final View v) {
        // group goes second, right after odd, so the argument order differs from the other two bet
        // listeners; keep it in step with the fragment method's signature.
        this.fragment.onHdpHomeOrOverClick(odd, group, oddsMap, key, index, type, match, v);
    }
}
