/*
 * Shows FSCSelect entries as a pair of images looked up by key, with the odds text and a selected
 * or unselected background. The item layout and the type number passed to OnFSCItemClickListener
 * both depend on gameId and playType, which are fixed when the adapter is built. Entries come in
 * through setSelects, and a tap reports the view, that type number and the current adapter
 * position. The owner keeps selection state in the FSCSelect objects and redraws with setSelects.
 */
package com.milavia.valvilix.games.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.games.bean.FSCSelect;

import app.game.common.GameLabels;
import app.game.ui.listener.OnFSCItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BetFSCValueTwoAdapter extends RecyclerView.Adapter<BetFSCValueTwoAdapter.ViewHolder> {

    /**
     * Used only when gameId is "130000", both to pick the layout and to build the type number sent
     * on click.
     */
    public final int playType;
    public List<FSCSelect> selects;

    public final Context context;
    public final String gameId;
    public OnFSCItemClickListener clickListener;

    public BetFSCValueTwoAdapter(Context context, String gameId, int playType) {
        this.context = context;
        this.gameId = gameId;
        this.playType = playType;
        selects = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // For "130000", play type 1 uses item_fsc_two and any other value uses item_fsc_three;
        // every other game uses item_yfks_two whatever the play type. All three layouts must hold
        // the iv_value_one, iv_value_two, tv_odd and rl_selected views that the ViewHolder looks
        // up.
        if (gameId.equals("130000")) {
            if (playType == 1) {
                itemView = LayoutInflater.from(context).inflate(R.layout.item_fsc_two, parent, false);
            } else {
                itemView = LayoutInflater.from(context).inflate(R.layout.item_fsc_three, parent, false);
            }
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_yfks_two, parent, false);
        }
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(selects.get(position));
    }

    public void setSelects(List<FSCSelect> selects) {
        this.selects = selects;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return selects == null ? 0 : selects.size();
    }

    public void setOnFSCItemClickListener(OnFSCItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView firstImage;
        public ImageView secondImage;
        public TextView oddText;
        public RelativeLayout selectedLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            firstImage = itemView.findViewById(R.id.iv_value_one);
            secondImage = itemView.findViewById(R.id.iv_value_two);
            oddText = itemView.findViewById(R.id.tv_odd);
            selectedLayout = itemView.findViewById(R.id.rl_selected);
            selectedLayout.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View view) {
            if (clickListener != null) {
                // For "130000" the type is playType + 1, so play type 1 reports 2 and play type 0
                // reports 1; every other game always reports 2.
                clickListener.onFSCItemClick(view, gameId.equals("130000") ? playType + 1 : 2, getBindingAdapterPosition());
            }
        }

        public void bind(FSCSelect fscSelect) {
            oddText.setText(fscSelect.getValue());
            // Each map entry is an array whose first and second elements are the two image
            // resources; a key missing from the map makes requireNonNull throw.
            firstImage.setImageResource(gameId.equals("130000") ? Objects.requireNonNull(GameLabels.getFscPairImages().get(fscSelect.getKey()))[0] : Objects.requireNonNull(GameLabels.getKsImagePairs().get(fscSelect.getKey()))[0]);
            secondImage.setImageResource(gameId.equals("130000") ? Objects.requireNonNull(GameLabels.getFscPairImages().get(fscSelect.getKey()))[1] : Objects.requireNonNull(GameLabels.getKsImagePairs().get(fscSelect.getKey()))[1]);
            if (fscSelect.isSelected()) {
                selectedLayout.setBackgroundResource(R.drawable.shape_fsc_selected_bg);
            } else {
                selectedLayout.setBackgroundResource(R.drawable.shape_fsc_un_selected_bg);
            }
        }
    }
}
