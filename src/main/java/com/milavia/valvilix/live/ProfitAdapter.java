/*
 * Adapter for a ranked list of BetItem entries with a distinct first row. getItemViewType returns
 * the position, so position 0 alone gets the item_profit_layout header holder and every later row
 * gets the index holder. Both holders show the item's name and an amount formatted with
 * contribution_huabi, plus a mipmap looked up by the name "vip_" + rate when one exists. Index
 * rows at positions 1 and 2 also get rank images and special backgrounds, and every index row
 * shows its rank number.
 */
package com.milavia.valvilix.live;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;

import app.bet.BetItem;
import com.bumptech.glide.Glide;

import java.util.List;

public class ProfitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<BetItem> items;
    public Context context;

    /**
     * Created once in the constructor from the given context and reused for every inflate.
     */
    public LayoutInflater inflater;

    public ProfitAdapter(Context context, List<BetItem> items) {
        this.items = items;
        this.context = context;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // items must be non-null; its size is read directly.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BetItem item = items.get(position);
        // The holder's class follows from onCreateViewHolder: viewType 0, which is only position
        // 0, yields ProfitTopViewHolder.
        if (holder instanceof ProfitTopViewHolder) {
            ProfitTopViewHolder viewHolder = (ProfitTopViewHolder) holder;
            viewHolder.nameText.setText(item.getLotteryName());
            // Builds the resource name from the rate, so a rate of 3 looks up mipmap "vip_3".
            // getIdentifier returns 0 when no such resource exists, which selects the else branch.
            int rid = context.getResources().getIdentifier("vip_" + item.getRate(), "mipmap", context.getPackageName());
            if(rid>0) {
                Drawable drawable = context.getResources().getDrawable(rid);
                if (drawable != null) {
                    // setCompoundDrawables draws with the bounds already on the drawable, so a
                    // fixed 100 by 40 pixel box is set first.
                    drawable.setBounds(0, 0, 100, 40);
                }
                // In the header row, the level image sits below the name.
                viewHolder.nameText.setCompoundDrawables(null, null, null, drawable);
            } else {
                // Clears any image left on this view from an earlier bind.
                viewHolder.nameText.setCompoundDrawables(null, null, null, null);
            }
            viewHolder.coinText.setText(String.format(context.getString(R.string.contribution_huabi), item.getAmount()));

        } else if (holder instanceof ProfitIndexViewHolder) {
            ProfitIndexViewHolder viewHolder = (ProfitIndexViewHolder) holder;
            // Position 1 gets ic_second and the top-rounded background, and position 2 gets
            // ic_third. Later rows only get the plain white background and no rank image is
            // loaded.
            if (position == 1) {
                Glide.with(context).load(R.mipmap.ic_second).into(viewHolder.rankImage);
                viewHolder.root.setBackgroundResource(R.drawable.shape_write_top_radius10);
            } else if (position == 2) {
                Glide.with(context).load(R.mipmap.ic_third).into(viewHolder.rankImage);
                viewHolder.root.setBackgroundResource(R.drawable.shape_white);
            } else {
                viewHolder.root.setBackgroundResource(R.drawable.shape_white);
            }
            viewHolder.nameText.setText(item.getLotteryName());
            viewHolder.coinText.setText(String.format(context.getString(R.string.contribution_huabi), item.getAmount()));
            int rid = context.getResources().getIdentifier("vip_" + item.getRate(), "mipmap", context.getPackageName());
            if(rid>0) {
                Drawable drawable = context.getDrawable(rid);
                if (drawable != null) {
                    drawable.setBounds(0, 0, 100, 40);
                }
                // In index rows, the level image sits to the left of the amount, not under the
                // name.
                viewHolder.coinText.setCompoundDrawables(drawable, null, null, null);
            } else {
                viewHolder.coinText.setCompoundDrawables(null, null, null, null);
            }
            // Puts 6 pixels between the level image and the amount text.
            viewHolder.coinText.setCompoundDrawablePadding(6);
            // Shows the one-based rank, so position 3 displays "NO.4".
            viewHolder.noText.setText("NO." + (position + 1));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only position 0 has viewType 0, because getItemViewType returns the position itself.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_profit_layout, parent, false);
            return new ProfitTopViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_profit_index_layout, parent, false);
            return new ProfitIndexViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so a row's view is only reused for that same
        // position. Position 0 maps to the header layout.
        return position;
    }

    public class ProfitIndexViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout root;
        public ImageView rankImage;
        public TextView nameText, coinText,noText;
        public ProfitIndexViewHolder(@NonNull View itemView) {
            super(itemView);
            root=itemView.findViewById(R.id.layout);
            rankImage=itemView.findViewById(R.id.item_profit_img_rank);
            nameText=itemView.findViewById(R.id.item_profit_tv_name);
            coinText=itemView.findViewById(R.id.item_profit_tv_coin);
            noText=itemView. findViewById(R.id.item_profit_tv_no);
        }
    }

    /**
     * Header holder. It looks up item_profit_tv_total into a local that is not kept, and stores
     * only the name and amount views.
     */
    public class ProfitTopViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText, coinText;

        public ProfitTopViewHolder(@NonNull View itemView) {
            super(itemView);
            TextView top = itemView.findViewById(R.id.item_profit_tv_total);

            nameText=itemView.findViewById(R.id.item_profit_top_name);
            coinText=itemView.findViewById(R.id.item_profit_top_coin);

        }
    }
}
