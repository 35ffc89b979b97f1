/*
 * Shows FanTan bet options as square tiles with the bet type name, its odds and a colour scheme
 * that marks selection. The play type given at construction fixes the tile size and name text size
 * for every tile. It is also reported to OnFSCItemClickListener as playType + 1, together with the
 * tapped position. Items come in through setItems, and selection is read from each FanTan, so the
 * owner toggles it there and calls setItems again to redraw.
 */
package com.milavia.valvilix.games.adapter;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.games.bean.FanTan;

import app.game.common.PlayerTimeUtils;
import app.game.ui.listener.OnFSCItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BetFanTanAdapter extends RecyclerView.Adapter<BetFanTanAdapter.ViewHolder> {

    /**
     * Fixed for the adapter's life, so tile sizing can be done once per ViewHolder in its
     * constructor rather than on each bind.
     */
    public final int playType;
    public List<FanTan> items;

    public final Context context;
    public OnFSCItemClickListener clickListener;

    public BetFanTanAdapter(Context context, int playType) {
        this.context = context;
        this.playType = playType;
        items = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        itemView = LayoutInflater.from(context).inflate(R.layout.item_fan_tan_one, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    public void setItems(List<FanTan> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnFSCItemClickListener(OnFSCItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView valueText;
        public TextView oddText;
        public RelativeLayout selectedLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            selectedLayout = itemView.findViewById(R.id.rl_selected);
            valueText = itemView.findViewById(R.id.tv_value);
            oddText = itemView.findViewById(R.id.tv_odd);
            selectedLayout.setOnClickListener(this::onItemClicked);
            // Item size and text size depend on the play type
            ViewGroup.LayoutParams params = selectedLayout.getLayoutParams();
            // Play types 0, 4 and 5 give 75dp tiles with 18sp text, 1 and 3 give 50dp with 14sp,
            // and 2 gives 58dp with 14sp. Any other value matches no case, so the layout's own
            // size and text size stay.
            switch (playType) {
                case 0:
                    params.width = PlayerTimeUtils.dp2px(context, 75);
                    params.height = PlayerTimeUtils.dp2px(context, 75);
                    valueText.setTextSize(COMPLEX_UNIT_SP, 18);
                    break;
                case 1:
                case 3:
                    params.width = PlayerTimeUtils.dp2px(context, 50);
                    params.height = PlayerTimeUtils.dp2px(context, 50);
                    valueText.setTextSize(COMPLEX_UNIT_SP, 14);
                    break;
                case 2:
                    params.width = PlayerTimeUtils.dp2px(context, 58);
                    params.height = PlayerTimeUtils.dp2px(context, 58);
                    valueText.setTextSize(COMPLEX_UNIT_SP, 14);
                    break;
                case 4:
                case 5:
                    params.width = PlayerTimeUtils.dp2px(context, 75);
                    params.height = PlayerTimeUtils.dp2px(context, 75);
                    valueText.setTextSize(COMPLEX_UNIT_SP, 18);
                    break;
            }
            // Setting the params back on the view is what makes the new width and height take
            // effect.
            selectedLayout.setLayoutParams(params);
        }

        private void onItemClicked(View view) {
            if (clickListener != null) {
                // Adding one makes play type 0 report 1, play type 2 report 3, and so on. The
                // position is read at tap time, so it follows later inserts and removals.
                clickListener.onFSCItemClick(view, playType + 1, getBindingAdapterPosition());
            }
        }

        public void bind(FanTan fanTan) {
            valueText.setText(fanTan.getBetTypeName());
            oddText.setText(fanTan.getOdds());
            // Both branches set the background and the text colour, so a recycled ViewHolder never
            // keeps the previous item's look.
            if (fanTan.isSelected()) {
                selectedLayout.setBackgroundResource(R.drawable.shape_or_square_5);
                valueText.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                selectedLayout.setBackgroundResource(R.drawable.shape_white_radius_5);
                valueText.setTextColor(context.getResources().getColor(R.color.base_333333));
            }
        }
    }
}
