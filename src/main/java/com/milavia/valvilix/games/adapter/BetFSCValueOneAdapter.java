/*
 * Shows FSCSelect entries, each as one image chosen by the entry's key, its odds text and a
 * background that marks whether it is selected. The owner supplies entries through setSelects and
 * a listener through setOnFSCItemClickListener, and RecyclerView then creates and binds the rows.
 * A tap passes play type 1 and the item's current adapter position to the listener. Selection
 * lives in the FSCSelect objects, so the owner changes it there and calls setSelects again to
 * redraw.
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

public class BetFSCValueOneAdapter extends RecyclerView.Adapter<BetFSCValueOneAdapter.ViewHolder> {

    /**
     * Starts empty; setSelects replaces it with the caller's list itself, so changes made to that
     * list appear on the next rebind.
     */
    public List<FSCSelect> selects;

    public final Context context;
    public final String gameId;
    public OnFSCItemClickListener clickListener;

    public BetFSCValueOneAdapter(Context context, String gameId) {
        this.context = context;
        this.gameId = gameId;
        selects = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_fsc_one, parent, false);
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
        // A null list passed to setSelects shows zero items instead of failing.
        return selects == null ? 0 : selects.size();
    }

    public void setOnFSCItemClickListener(OnFSCItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView valueImage;
        public TextView oddText;
        public RelativeLayout selectedLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            selectedLayout = itemView.findViewById(R.id.rl_selected);
            valueImage = itemView.findViewById(R.id.iv_value);
            oddText = itemView.findViewById(R.id.tv_odd);
            selectedLayout.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View view) {
            if (clickListener != null) {
                // The position is read at tap time, so it stays correct after items above are
                // inserted or removed; it is NO_POSITION if the item is being removed.
                clickListener.onFSCItemClick(view, 1, getBindingAdapterPosition());
            }
        }

        /**
         * A key with no entry in the image map for this game makes requireNonNull throw a
         * NullPointerException, so every key must be present in that map.
         */
        public void bind(FSCSelect fscSelect) {
            // Game "130000" uses its own image set, every other game the second one
            valueImage.setImageResource(gameId.equals("130000") ? Objects.requireNonNull(GameLabels.getFscImages().get(fscSelect.getKey())) : Objects.requireNonNull(GameLabels.getKsImages().get(fscSelect.getKey())));
            oddText.setText(fscSelect.getValue());
            if (fscSelect.isSelected()) {
                selectedLayout.setBackgroundResource(R.drawable.shape_fsc_selected_bg);
            } else {
                selectedLayout.setBackgroundResource(R.drawable.shape_fsc_un_selected_bg);
            }
        }
    }
}
