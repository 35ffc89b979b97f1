/*
 * Shows the right-hand content as one flat list of GameSmall that mixes category title rows with
 * game rows. getItemViewType maps titleType 1 to view type 1 (title) and any other value to 0
 * (game). onCreateViewHolder inflates the matching layout, and SmallViewHolder builds only the
 * helper for that type, so bind and bindClick must be called for that same type. Only game rows
 * get a click handler, and it reports the row's position in the mixed list to listener.
 */
package com.milavia.valvilix.game.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dc6.live.R;
import com.milavia.valvilix.beans.GameSmall;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧游戏内容列表，用于展示分类标题和游戏内容
 */
public class GameSmallAdapter extends RecyclerView.Adapter<GameSmallAdapter.SmallViewHolder> {
    public List<GameSmall> items = new ArrayList<>();
    /**
     * Null by default; game taps are ignored until setListener is called.
     */
    public GameClickListener listener;
    
    public interface GameClickListener {
        void onGameClick(int position);
    }

    @NonNull
    @Override
    public SmallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            /**
             * 分类标题
             */
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.game_right_title, parent, false);
            
        }else {
            /**
             * 游戏
             */
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.game_right_view, parent, false);
        }
        return new SmallViewHolder(view,viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull SmallViewHolder holder, int position) {
        GameSmall small = items.get(position);
        // Title rows have no gameHolder, so only game rows are given a click handler.
        if (getItemViewType(position) == 0) {
            holder.bindClick(position);
        }
        holder.bind(small,position,getItemViewType(position));
    }
    
    /**
     * Exactly one of titleHolder and gameHolder is non-null, chosen by the view type the holder
     * was created with.
     */
    public class SmallViewHolder extends RecyclerView.ViewHolder {
        public TitleItemHolder titleHolder;
        public GameItemHolder gameHolder;
        
        public SmallViewHolder(@NonNull View itemView,int viewType) {
            super(itemView);
            if (viewType == 1){
                titleHolder = new TitleItemHolder(itemView);
            }else {
                gameHolder = new GameItemHolder(itemView);
            }
        }
        
        public void bind(GameSmall small, int position,int viewType) {
            if (viewType == 1){
                 /* type=1：分类标题
                  * type=0：分类游戏
                  */
                titleHolder.bindTitle(small);
                // Top padding is in pixels. The first row gets none and any later title gets 60;
                // for example, a title at position 5 sits 60 px below the game rows before it.
                titleHolder.setTopPadding(position == 0 ? 0 : 60);
            }else {
                gameHolder.bind(small);
            }
        }
        
        /**
         * The position is captured at bind time and indexes the mixed list, so title rows are
         * counted: with a title at 0 and games at 1 to 4, the second game reports 2.
         */
        public void bindClick(int position) {
            gameHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGameClick(position);
                    }
                }
            });
        }
    }
    
    /**
     * A plain helper rather than a ViewHolder; it only caches the title view found in the row.
     */
    public static class TitleItemHolder {
        public TextView titleView;
        
        public TitleItemHolder(View itemView) {
            titleView = itemView.findViewById(R.id.tv_title);
        }
        
        public void bindTitle(GameSmall small) {
            titleView.setText(small.getCategory());
        }
        
        public void setTopPadding(int padding) {
            titleView.setPadding(0, padding, 0, 0);
        }
    }
    
    public static class GameItemHolder {
        public LinearLayout container;
        public ImageView logo;
        public TextView name;
        
        public GameItemHolder(View itemView) {
            container = itemView.findViewById(R.id.btn_game_view);
            logo = itemView.findViewById(R.id.iv_game_logo);
            name = itemView.findViewById(R.id.tv_game_name);
        }
        
        public void bind(GameSmall small) {
            // The same image is shown while the logo loads and if loading fails.
            Glide.with(logo.getContext())
                    .load(small.getLogo())
                    .placeholder(R.mipmap.bg_film_item)
                    .error(R.mipmap.bg_film_item)
                    .into(logo);
            name.setText(small.getName());
        }
    }
    
    @Override
    public int getItemViewType(int position) {
        // Any titleType other than 1, including 0 or unexpected values, is treated as a game row.
        return (items.get(position).getTitleType() == 1) ? 1 : 0;
    }
    
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }
    
    public void setItems(List<GameSmall> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    
    public void setListener(GameClickListener listener) {
        this.listener = listener;
    }
}
