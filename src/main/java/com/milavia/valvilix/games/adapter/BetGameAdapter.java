/*
 * Shows a list of game icons, one per GamesBean, and tells GameClickListener which game was
 * tapped. Binding picks a mipmap icon by the bean's room id and loads it into the item's ImageView
 * with Glide; room ids that are not listed get the generic more-game icon. The games list is held
 * as given. Setting the listener after items are bound still works, because each click reads the
 * field at tap time.
 */
package com.milavia.valvilix.games.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.games.bean.GamesBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class BetGameAdapter extends RecyclerView.Adapter<BetGameAdapter.GameViewHolder> {

    /**
     * Held as passed in; a null list shows zero items.
     */
    public List<GamesBean> games;
    public GameClickListener clickListener;

    public BetGameAdapter(Context context, List<GamesBean> games) {
        this.games = games;
        this.context = context;
    }

    public Context context;

    @NonNull
    @Override
    public GameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bet_game_layout, parent, false);
        return new GameViewHolder(view);
    }

    /**
     * Does nothing when no listener is set, so taps made before setOnBetGameClickListener are
     * dropped.
     */
    private void onItemClicked(GamesBean gamesBean, View view) {
        if (clickListener != null) {
            clickListener.onGameClick(gamesBean);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull GameViewHolder holder, int position) {
        GamesBean gamesBean = games.get(position);
        // Each room id has its own game icon
        switch (gamesBean.getRoomId()) {
            case "70103":
                // Glide loads into the same ImageView on every bind, which replaces any earlier
                // request for a recycled holder, so an icon from a previous item is not left
                // behind.
                Glide.with(context).load(R.mipmap.ic_bjl_03).into(holder.gameImage);
                break;
            case "70106":
                Glide.with(context).load(R.mipmap.ic_bjl_06).into(holder.gameImage);
                break;
            case "70105":
                Glide.with(context).load(R.mipmap.ic_bjl_05).into(holder.gameImage);
                break;
            case "123458":
                Glide.with(context).load(R.mipmap.ic_js_sc).into(holder.gameImage);
                break;
            case "123456":
            case "123461":
                Glide.with(context).load(R.mipmap.ic_bj_sc).into(holder.gameImage);
                break;
            case "123459":
                Glide.with(context).load(R.mipmap.ic_cq_ssc).into(holder.gameImage);
                break;
            case "123460":
                Glide.with(context).load(R.mipmap.ic_js_ssc).into(holder.gameImage);
                break;
            case "123457":
                Glide.with(context).load(R.mipmap.ic_xyft).into(holder.gameImage);
                break;
            case "130000":
                Glide.with(context).load(R.mipmap.ic_game_yxx).into(holder.gameImage);
                break;
            case "130001":
                Glide.with(context).load(R.mipmap.ic_yfks).into(holder.gameImage);
                break;
            case "150000":
                Glide.with(context).load(R.mipmap.ic_ft).into(holder.gameImage);
                break;
            case "160000":
                Glide.with(context).load(R.mipmap.ic_lhs).into(holder.gameImage);
                break;
            case "140000":
                Glide.with(context).load(R.mipmap.ic_sd).into(holder.gameImage);
                break;
            default:
                Glide.with(context).load(R.mipmap.ic_more_game).into(holder.gameImage);
                break;
        }
        // The lambda holds the bean bound here, so the listener receives that object rather than
        // looking it up by position at tap time.
        holder.gameImage.setOnClickListener(view -> {
            onItemClicked(gamesBean, view);
        });
    }

    @Override
    public int getItemCount() {
        return games == null ? 0 : games.size();
    }

    public void setOnBetGameClickListener(GameClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static class GameViewHolder extends RecyclerView.ViewHolder {
        public ImageView gameImage;
        public GameViewHolder(@NonNull View itemView) {
            super(itemView);
            gameImage = itemView.findViewById(R.id.item_bet_game_img);
        }
    }

    public interface GameClickListener {
        void onGameClick(GamesBean games);
    }
}
