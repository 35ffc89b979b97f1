/*
 * Shows a row of bet values, each built from a one-entry map whose integer value is the large
 * label and whose key is the odds text beneath it. The constructor wraps every map in an
 * unselected MapSelect, and this selects list, not the maps, is what binding reads and what taps
 * toggle. A tap first tells BetValueClickListener the position and the shown value text, then
 * flips that item's selection and rebinds only that row. When there are fewer than five items,
 * each tile and its odds text are enlarged.
 */
package com.milavia.valvilix.games.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.games.bean.MapSelect;

import app.game.common.PlayerTimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BetFourAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Used only for the item count; it and selects must stay the same length, since binding
     * indexes selects by the same position.
     */
    public List<Map<String, Integer>> maps;
    public List<MapSelect> selects;
    public BetValueClickListener clickListener;

    public BetFourAdapter(Context context, List<Map<String, Integer>> betValues) {
        this.context = context;
        this.maps = betValues;
        this.selects = new ArrayList<>();
        // betValues must not be null, since it is iterated here.
        for (Map<String, Integer> map : betValues) {
            MapSelect mapSelect = new MapSelect();
            mapSelect.setMap(map);
            mapSelect.setSelect(false);
            this.selects.add(mapSelect);
        }
    }

    @Override
    public int getItemCount() {
        return this.maps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BetFourAdapter.BetValueViewHolder betValueViewHolder = (BetFourAdapter.BetValueViewHolder) holder;
        MapSelect mapSelect = selects.get(position);
        Map<String, Integer> map = mapSelect.getMap();
        boolean isSelect = mapSelect.isSelect();
        // Each pass overwrites the same two views, so if a map held more than one entry, only the
        // last one in its iteration order would show.
        for (Map.Entry<String, Integer> s : map.entrySet()) {
            betValueViewHolder.valueText.setText(String.valueOf(s.getValue()));
            betValueViewHolder.oddsText.setText(s.getKey());
            Drawable drawable;
            if (isSelect) {
                drawable = ContextCompat.getDrawable(context, R.drawable.shape_or_square_5);
            } else {
                drawable = ContextCompat.getDrawable(context, R.drawable.shape_white_radius_5);
            }
            betValueViewHolder.valueText.setBackground(drawable);
            betValueViewHolder.valueText.setTextColor(ContextCompat.getColor(context, isSelect ? R.color.white : R.color.base_333333));
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) betValueViewHolder.valueText.getLayoutParams();
        LinearLayout.LayoutParams oddsParams = (LinearLayout.LayoutParams) betValueViewHolder.oddsText.getLayoutParams();
        // With fewer than five items each item is drawn larger
        if (selects.size() < 5) {
            // Size grows as the count drops: with 3 items it is 50 + (6 - 3) * 10 = 80dp and the
            // odds text is 18 - 3 = 15sp; with 4 items it is 70dp and 14sp.
            params.width = PlayerTimeUtils.dp2px(context, 50 + (6 - selects.size()) * 10);
            params.height = PlayerTimeUtils.dp2px(context, 50 + (6 - selects.size()) * 10);
            betValueViewHolder.oddsText.setTextSize(18 - selects.size());
            oddsParams.width = PlayerTimeUtils.dp2px(context, 50 + (6 - selects.size()) * 10);
        }
        betValueViewHolder.valueText.setLayoutParams(params);
        betValueViewHolder.oddsText.setLayoutParams(oddsParams);
        // The lambda keeps the position from this bind; notifyItemChanged in onItemClicked rebinds
        // the row and sets a fresh listener.
        betValueViewHolder.valueText.setOnClickListener(v -> {
            onItemClicked(position, betValueViewHolder, v);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BetFourAdapter.BetValueViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bet_value, parent, false));
    }

    private void onItemClicked(int position, BetValueViewHolder holder, View view) {
        if (clickListener != null) {
            // The text sent is the integer value shown on the tile, read before the selection flip
            // below.
            clickListener.onBetValueClick(position, holder.valueText.getText().toString());
        }
        selects.get(position).setSelect(!selects.get(position).isSelect());
        notifyItemChanged(position);
    }

    public void setOnBetValueClickListener(BetValueClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static class BetValueViewHolder extends RecyclerView.ViewHolder {
        public TextView valueText;
        public TextView oddsText;

        public BetValueViewHolder(@NonNull View itemView) {
            super(itemView);
            valueText = itemView.findViewById(R.id.item_bet_value_tv_value);
            oddsText = itemView.findViewById(R.id.item_bet_value_tv_odds);
        }
    }

    public interface BetValueClickListener {
        void onBetValueClick(int position, String betName);
    }
}
