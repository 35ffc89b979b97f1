/*
 * Shows one row per match in a RecyclerView, each with a score or start-time header and a
 * ViewPager of one or two ItemBetSportFragment pages. updateData swaps the list together with
 * sportId, matchType and oddsType, and bind, bindScore and the inner pager adapter all read those
 * fields when they run. A full bind builds a new pager adapter and new fragments for the row. A
 * bind with a payload only hands the new match to the fragments already in the row. Each full bind
 * also gives the row's ViewPager a new view id from a counter that is seeded by the page index.
 */
package com.milavia.valvilix.games.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dc6.live.R;
import com.milavia.valvilix.beans.MatchBean;
import com.milavia.valvilix.beans.OddBean;
import com.milavia.valvilix.games.ui.ItemBetSportFragment;
import com.milavia.valvilix.utils.ConstantsUtil;

import app.core.base.utils.DataFormatUtil;
import app.bet.callback.OddsCallback;
import app.game.common.IntentLauncher;

import java.util.ArrayList;
import java.util.List;

public class ItemSportAdapter extends RecyclerView.Adapter<ItemSportAdapter.ViewHolder> {

    private final Context context;
    private String sportId;
    private String matchType;
    /**
     * Odds format code, handed unchanged to every fragment this adapter creates.
     */
    private int oddsType;
    /**
     * May be null; the click handlers check for null, but fragments receive it as it is.
     */
    private OddsCallback clickListener;

    private final FragmentManager fragmentManager;
    private List<MatchBean> matches;
    /**
     * Next view id to hand out; it rises by one on each full bind and is never reset.
     */
    private int idCounter;

    public ItemSportAdapter(Context context, FragmentManager fragmentManager, int pageIndex) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        matches = new ArrayList<>();
        // Start of the view ids given to each row's ViewPager
        idCounter = 100000 + 10 * pageIndex;
    }

    @Override
    public int getItemCount() {
        // updateData can store a null list, and this check makes that count as an empty list.
        return matches == null ? 0 : matches.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(matches.get(position), position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload the row is fully rebuilt; any payload only refreshes the fragments
        // already in the row.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        // Depends on fragments created by an earlier full bind of this holder; if none exist, the
        // loop does nothing.
        holder.updateFragments(matches.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_item_sport_bet_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Keeps the caller's list object itself. notifyDataSetChanged rebinds every row, so the new
     * sportId, matchType and oddsType reach all rows together.
     */
    public void updateData(List<MatchBean> matches, String sportId, String matchType, int oddsType) {
        this.matches = matches;
        this.sportId = sportId;
        this.matchType = matchType;
        this.oddsType = oddsType;
        notifyDataSetChanged();
    }

    /**
     * Fragments take the listener when bind creates them, so a change here reaches only rows bound
     * afterwards.
     */
    public void setOnBetItemClickListener(OddsCallback clickListener) {
        this.clickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView videoIcon;
        private final TextView scoreView;
        private final TextView sessionView;
        private final TextView contestTimeView;
        private final TextView startTimeView;
        private final TextView homeTeamView;
        private final TextView awayTeamView;
        private final TextView amountView;
        private final ViewPager viewPager;
        private final View indicatorOne;
        private final View indicatorTwo;
        /**
         * Keyed by page index 0 or 1. It is kept across binds and shared with the row's pager
         * adapter.
         */
        private final SparseArray<ItemBetSportFragment> fragments = new SparseArray<>();

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            scoreView = itemView.findViewById(R.id.tv_score);
            videoIcon = itemView.findViewById(R.id.iv_watch_btn);
            sessionView = itemView.findViewById(R.id.tv_current_session);
            contestTimeView = itemView.findViewById(R.id.tv_contest_time);
            startTimeView = itemView.findViewById(R.id.tv_start_time);
            homeTeamView = itemView.findViewById(R.id.home_team_name);
            awayTeamView = itemView.findViewById(R.id.away_team_name);
            amountView = itemView.findViewById(R.id.tv_amount);
            viewPager = itemView.findViewById(R.id.view_pager);
            indicatorOne = itemView.findViewById(R.id.indicator_one);
            indicatorTwo = itemView.findViewById(R.id.indicator_two);
            // Only onPageSelected acts: it moves the selected dot to the page that is now showing.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    indicatorOne.setBackgroundResource(position == 0 ? R.drawable.shape_indicator_s_bg : R.drawable.shape_indicator_u_s_bg);
                    indicatorTwo.setBackgroundResource(position == 1 ? R.drawable.shape_indicator_s_bg : R.drawable.shape_indicator_u_s_bg);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The amount label opens the signal web page rather than the match.
            amountView.setOnClickListener(this::onDetailClick);
        }

        private void onDetailClick(View view) {
            // The activity is started first, and only then is the listener reset, if one is set.
            context.startActivity(IntentLauncher.createSportWebIntent(context, ConstantsUtil.signalUrl));
            if (clickListener != null) {
                clickListener.onReset();
            }
        }

        /**
         * Forwards the match captured when the row was bound, not the match at the current
         * position.
         */
        private void onVideoClick(MatchBean bean, View view) {
            if (clickListener != null) {
                clickListener.onWatchVideo(bean);
            }
        }

        @SuppressLint("SetTextI18n")
        public void bind(MatchBean bean, int position) {
            // Each bind takes a new id, so pagers attached to the same FragmentManager do not
            // share a container id. For example, with pageIndex 2 the first three binds use
            // 100020, 100021 and 100022.
            viewPager.setId(nextId());
            bindScore(bean);
            amountView.setText(bean.getTotalMarketAmount() + "+");
            // With this behaviour only the page currently visible is resumed; the other page stays
            // at most started.
            ViewPagerAdapter adapter = new ViewPagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            viewPager.setAdapter(adapter);
            // Page 0 always exists. The row position is passed in so the fragment knows which list
            // entry it shows.
            ItemBetSportFragment fragmentOne = ItemBetSportFragment.newInstance(bean, sportId, 0, matchType, oddsType, position);
            fragmentOne.setOnBetItemClickListener(clickListener);
            fragmentOne.setViewPagerAdapter(adapter);
            fragments.append(0, fragmentOne);
            // This list of sports must match the one in ViewPagerAdapter.getCount, or the pager
            // would ask for a page that was never created.
            switch (sportId) {
                case "1":
                case "3":
                case "100":
                    indicatorTwo.setVisibility(View.VISIBLE);
                    ItemBetSportFragment fragmentTwo = ItemBetSportFragment.newInstance(bean, sportId, 1, matchType, oddsType, position);
                    fragmentTwo.setOnBetItemClickListener(clickListener);
                    fragmentTwo.setViewPagerAdapter(adapter);
                    fragments.append(1, fragmentTwo);
                    break;
                default:
                    indicatorTwo.setVisibility(View.GONE);
                    break;
            }
            // The adapter gets the holder's array itself, so getItem reads whatever that array
            // holds at the time.
            adapter.setFragments(fragments);
            // A recycled row could be left on page 1, so the pager and both dots are put back on
            // the first page.
            viewPager.setCurrentItem(0);
            indicatorOne.setBackgroundResource(R.drawable.shape_indicator_s_bg);
            indicatorTwo.setBackgroundResource(R.drawable.shape_indicator_u_s_bg);
        }

        @SuppressLint("SetTextI18n")
        public void bindScore(MatchBean bean) {
            if (bean.isIsLive()) {
                scoreView.setVisibility(View.VISIBLE);
                scoreView.setText(bean.getScore().getHomeTeamScore() + "-" +
                        bean.getScore().getAwayTeamScore());
                sessionView.setVisibility(View.VISIBLE);
                sessionView.setText(bean.getScore().getCurrentSession());
                contestTimeView.setVisibility(View.VISIBLE);
                startTimeView.setVisibility(View.GONE);
                // A null or empty timing is shown as an empty string.
                contestTimeView.setText(TextUtils.isEmpty(bean.getScore().getFullMatchTiming()) ? "" :
                        bean.getScore().getFullMatchTiming());
            } else {
                scoreView.setVisibility(View.GONE);
                sessionView.setVisibility(View.GONE);
                contestTimeView.setVisibility(View.GONE);
                startTimeView.setVisibility(View.VISIBLE);
                startTimeView.setText(DataFormatUtil.formatScheduleTime(bean.getMatchScheduled()));
            }
            homeTeamView.setText(bean.getHomeTeamName());
            awayTeamView.setText(bean.getAwayTeamName());
            OddBean homeTeamBean, awayTeamBean;
            // Picks which odds pair decides the team name colours: sport "3" uses sh, "4" and "6"
            // use ph, and all other sports use ah. For example, for sport "4" where ph_h has a
            // specifier and ph_a has an empty one, the home name turns mainColor and the away name
            // stays white.
            switch (sportId) {
                case "3":
                    homeTeamBean = bean.getOddsMap().getSh_h();
                    awayTeamBean = bean.getOddsMap().getSh_a();
                    break;
                case "4":
                case "6":
                    homeTeamBean = bean.getOddsMap().getPh_h();
                    awayTeamBean = bean.getOddsMap().getPh_a();
                    break;
                default:
                    homeTeamBean = bean.getOddsMap().getAh_h();
                    awayTeamBean = bean.getOddsMap().getAh_a();
                    break;
            }
            // If either side of the pair is missing, both names fall back to white.
            if (homeTeamBean != null && awayTeamBean != null) {
                homeTeamView.setTextColor(TextUtils.isEmpty(homeTeamBean.getSpecifier()) ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.mainColor));
                awayTeamView.setTextColor(TextUtils.isEmpty(awayTeamBean.getSpecifier()) ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.mainColor));
            } else {
                homeTeamView.setTextColor(context.getResources().getColor(R.color.white));
                awayTeamView.setTextColor(context.getResources().getColor(R.color.white));
            }
            videoIcon.setVisibility(bean.isVideo() ? View.VISIBLE : View.GONE);
            // The listener is set again on each bind so that it captures the match now shown in
            // this row.
            videoIcon.setOnClickListener(view -> onVideoClick(bean, view));
        }

        /**
         * The array index is also the page index, so each fragment is told its own page.
         * setMatchArguments must run before bindFromArguments, because the bind reads those
         * arguments.
         */
        public void updateFragments(MatchBean matchBean, int position) {
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).setMatchArguments(matchBean, sportId, i, matchType, oddsType, position);
                fragments.get(i).bindFromArguments();
            }
        }

        /**
         * An inner class, so its page count follows the sportId the outer adapter holds at the
         * moment it is called.
         */
        public class ViewPagerAdapter extends FragmentStatePagerAdapter {
            private SparseArray<ItemBetSportFragment> fragments;

            public ViewPagerAdapter(@NonNull FragmentManager fm, int behavior) {
                super(fm, behavior);
            }

            public void setFragments(SparseArray<ItemBetSportFragment> fragments) {
                this.fragments = fragments;
            }

            @Override
            public int getCount() {
                // Gives 2 for sports "1", "3" and "100" and 1 for all others, the same split bind
                // uses when it creates the second fragment.
                switch (sportId) {
                    case "1":
                    case "3":
                    case "100":
                        return 2;
                    default:
                        return 1;
                }
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // On notifyDataSetChanged every page is treated as removed, so the pager asks
                // getItem again for each position.
                return POSITION_NONE;
            }
        }
    }

    private int nextId() {
        // Returns the current value and then advances the counter, so no two calls return the same
        // id until the int overflows.
        return this.idCounter++;
    }
}
