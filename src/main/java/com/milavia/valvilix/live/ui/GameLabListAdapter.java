/*
 * Shows each game config as a logo image in a RecyclerView row and reports a tapped logo, with its
 * item and position, to an optional OnGameItemClickListener. The adapter keeps the very list it is
 * given rather than a copy, so changes to that list appear once the caller notifies the adapter.
 */
package com.milavia.valvilix.live.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.beans.MobileUniversalGameConfigs;

import com.bumptech.glide.Glide;

import java.util.List;

public class GameLabListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<MobileUniversalGameConfigs> items;
    public OnGameItemClickListener itemClickListener;

    public GameLabListAdapter(List<MobileUniversalGameConfigs> data, Context context) {
        this.items = data;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this cast to GameViewHolder holds.
        GameViewHolder viewHolder = (GameViewHolder) holder;
        MobileUniversalGameConfigs item = items.get(position);

        Glide.with(context).load(item.getLogo()).into(viewHolder.logoView);

        // The click handler is set again on each bind, so a recycled row reports its current item
        // and the position it was bound at.
        viewHolder.logoView.setOnClickListener(v -> notifyItemClick(item, position, v));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_game_lab_layout, parent, false);
        return new GameViewHolder(view);
    }

    private void notifyItemClick(MobileUniversalGameConfigs bean, int position, View view) {
        // Taps made before a listener is set are ignored.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(bean, position);
        }
    }

    public void setOnGameItemClickListener(OnGameItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public class GameViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoView;

        public GameViewHolder(@NonNull View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.item_game_lab);
        }
    }

    public interface OnGameItemClickListener {
        void onItemClick(MobileUniversalGameConfigs bean, int position);
    }
}
