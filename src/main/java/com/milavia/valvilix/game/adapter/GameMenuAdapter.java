/*
 * Builds the left-hand category menu: one text row per GameSmall, showing its category, with one
 * row styled as selected. The selection is kept as an index in selectedPosition, which is 0 until
 * it is set. It changes only through setSelectedPosition, which rebinds every row. Taps only
 * report the row index to listener, so the caller decides whether to select that row.
 */
package com.milavia.valvilix.game.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.beans.GameSmall;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏左侧菜单
 */
public class GameMenuAdapter extends RecyclerView.Adapter<GameMenuAdapter.MenuViewHolder> {
    public List<GameSmall> items = new ArrayList<>();
    public int selectedPosition;
    
    public interface MenuItemClickListener {
        void onMenuItemClick(int position);
    }
    
    public MenuItemClickListener listener;
    
    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_left_menu, parent, false);
        return new MenuViewHolder(view, parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        GameSmall small = items.get(position);
        // The click handler is rebound on each bind so its captured position stays current;
        // setItems and setSelectedPosition both rebind every row.
        holder.bindClick(position);
        holder.bind(small, position);
    }
    
    /**
     * Non-static so that bind and bindClick can read the adapter's selectedPosition and listener.
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public Context context;
        public TextView title;
        public View selectIndicator;
        
        public MenuViewHolder(@NonNull View itemView,Context context) {
            super(itemView);
            this.context = context;
            title = itemView.findViewById(R.id.tv_text);
            selectIndicator = itemView.findViewById(R.id.view_select);
        }
        
        /**
         * Both branches set typeface, text size, colour and indicator visibility, since a recycled
         * holder would otherwise keep the selected look on an unselected row.
         */
        public void bind(GameSmall small, int position) {
            title.setText(small.getCategory());
            
            // 设置选中状态样式
            if (selectedPosition == position) {
                title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                title.setTextColor(context.getResources().getColor(R.color.tv_light_red));
                selectIndicator.setVisibility(View.VISIBLE);
            } else {
                title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                title.setTextColor(context.getResources().getColor(R.color.base_333333));
                selectIndicator.setVisibility(View.GONE);
            }
        }
        
        public void bindClick(int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the index captured at the last bind; it is not looked up again at
                        // tap time.
                        listener.onMenuItemClick(position);
                    }
                }
            });
        }
    }
    
    @Override
    public int getItemCount() {
        // A null list counts as empty, so setItems may be given null.
        return items == null ? 0 : items.size();
    }
    
    public void setItems(List<GameSmall> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Redraws every row because both the previously selected row and the newly selected one
        // need restyling.
        notifyDataSetChanged();
    }
    
    public void setListener(MenuItemClickListener listener) {
        this.listener = listener;
    }
}
