/*
 * Click listener for a sport odd button: it captures the odd, its index, the OddsMap, rate, group
 * and type indices and the match when the button is set up, and on click forwards all of them plus
 * the clicked view to the fragment's onAhHomeOrFirstHalfClick.
 */
package app.bet.view;

import android.view.View;

import com.milavia.valvilix.beans.MatchBean;
import com.milavia.valvilix.beans.OddBean;
import com.milavia.valvilix.beans.OddsMap;
import com.milavia.valvilix.games.ui.ItemBetSportFragment;

public final class SportOddClickListener implements View.OnClickListener {
    public final ItemBetSportFragment fragment;
    public final OddBean odd;
    public final int index;
    public final OddsMap oddsMap;
    public final String rate;
    public final int groupIndex;
    public final int typeIndex;
    public final MatchBean match;

    public SportOddClickListener(ItemBetSportFragment fragment, OddBean odd, int index, OddsMap oddsMap, String rate, int groupIndex, int typeIndex, MatchBean match) {
        this.fragment = fragment;
        this.odd = odd;
        this.index = index;
        this.oddsMap = oddsMap;
        this.rate = rate;
        this.groupIndex = groupIndex;
        this.typeIndex = typeIndex;
        this.match = match;
    }

    /**
     * All values are final and fixed at construction, so a button showing different data needs a
     * new listener.
     */
    @Override
    public final void onClick(View view) {
        this.fragment.onAhHomeOrFirstHalfClick(this.odd, this.index, this.oddsMap, this.rate, this.groupIndex, this.typeIndex, this.match, view);
    }
}
