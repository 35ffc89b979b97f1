/*
 * Shows a list of SlipSport entries as item_slip_sport_list rows, each with an optional delete
 * button. setSports replaces the whole list and redraws every row. Each holder fills in names,
 * handicaps, live score, outcome and odds, and passes delete taps to the OnSlipDeleteListener
 * together with the row's adapter position. Whether delete buttons appear is fixed when the
 * adapter is constructed.
 */
package com.milavia.valvilix.games.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.beans.SlipSport;

import java.util.ArrayList;
import java.util.List;

public class SlipSportAdapter extends RecyclerView.Adapter<SlipSportAdapter.ViewHolder> {
    /**
     * Starts empty so the count is 0 before setSports. setSports stores the caller's list itself,
     * and passing null also yields a count of 0.
     */
    public List<SlipSport> sports = new ArrayList<>();
    /**
     * Read once in each holder's constructor, so it cannot change for rows already created.
     */
    public final boolean showDelete;

    public SlipSportAdapter(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setSports(List<SlipSport> sports) {
        this.sports = sports;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sports == null ? 0 : sports.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(this.sports.get(position));
    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slip_sport_list, parent, false);
        return new ViewHolder(itemView);
    }

    public void setListener(OnSlipDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * May be null, in which case delete taps are ignored. It is read at tap time, so setting it
     * after rows exist still takes effect.
     */
    public OnSlipDeleteListener listener;

    public interface OnSlipDeleteListener {
        void onSlipDelete(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvLive;
        public final TextView tvName;
        public final TextView tvScore;
        public final TextView tvHomeName;
        public final TextView tvHomeHandicap;
        public final TextView tvAwayName;
        public final TextView tvAwayHandicap;
        public final TextView tvOutcomeName;
        public final TextView tvOdds;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLive = itemView.findViewById(R.id.tv_live);
            tvName = itemView.findViewById(R.id.tv_name);
            tvScore = itemView.findViewById(R.id.tv_score);
            tvHomeName = itemView.findViewById(R.id.tv_home_name);
            tvHomeHandicap = itemView.findViewById(R.id.tv_home_handicap);
            tvAwayName = itemView.findViewById(R.id.tv_away_name);
            tvAwayHandicap = itemView.findViewById(R.id.tv_away_handicap);
            tvOutcomeName = itemView.findViewById(R.id.tv_out_come_name);
            tvOdds = itemView.findViewById(R.id.tv_odds);

            ImageView itemDelete = itemView.findViewById(R.id.btn_delete);
            // GONE removes the button from the layout entirely when deleting is off.
            itemDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
            itemDelete.setOnClickListener(this::onDeleteClick);
        }

        private void onDeleteClick(View view) {
            if (listener != null) {
                // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder
                // is not bound to a position, for example while a removed row animates out, and
                // that value is passed on as is.
                listener.onSlipDelete(getBindingAdapterPosition());
            }
        }

        @SuppressLint("SetTextI18n")
        public void bind(SlipSport sports) {
            // The live tag and the score both follow isLive, so the score shows only for live
            // events.
            tvLive.setVisibility(sports.isLive() ? View.VISIBLE : View.GONE);
            tvName.setText(sports.getSportCategoryName() + "·" + sports.getMarketName());
            tvScore.setText(sports.getScore());
            tvScore.setVisibility(sports.isLive() ? View.VISIBLE : View.GONE);

            tvHomeName.setText(sports.getHomeTeamName());
            tvHomeHandicap.setText(sports.getHomeTeamHandicap());
            // TextUtils.isEmpty treats both null and "" as empty, and hides the handicap view in
            // either case; the away handicap below follows the same rule.
            tvHomeHandicap.setVisibility(TextUtils.isEmpty(sports.getHomeTeamHandicap()) ? View.GONE : View.VISIBLE);

            tvAwayName.setText(sports.getAwayTeamName());
            tvAwayHandicap.setText(sports.getAwayTeamHandicap());
            tvAwayHandicap.setVisibility(TextUtils.isEmpty(sports.getAwayTeamHandicap()) ? View.GONE : View.VISIBLE);

            // The outcome name gets a trailing " @ " so that it reads next to the odds, which are
            // shown as String.valueOf of getOdds.
            tvOutcomeName.setText(sports.getOutcomeName() + " @ ");
            tvOdds.setText(String.valueOf(sports.getOdds()));
        }
    }
}
