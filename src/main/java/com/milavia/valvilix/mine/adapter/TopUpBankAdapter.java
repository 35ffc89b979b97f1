/*
 * Renders the second-level bank list of the top-up screen, where each PayBusinesses item picks its
 * own row type. Type 0 rows show a channel icon, a status label, a message and the minimum and
 * maximum amounts; type 1 rows show a maintenance layout with no per-item data. getItemViewType,
 * onCreateViewHolder and onBindViewHolder must agree on these two codes. A tap on a type 0 row is
 * handed, with its item, to the listener set through setOnlineChildItemClickListener.
 */
package com.milavia.valvilix.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.beans.PayBusinesses;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.widget.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 开始充值 RecyclerView 第二级 银行列表
 */
public class TopUpBankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<PayBusinesses> items;
    public LayoutInflater inflater;
    /**
     * Image source that is loaded when payChannelIconMap has no icon for an item's web pay type.
     */
    public String defaultImage;

    public TopUpBankAdapter(Context context, List<PayBusinesses> items, String defaultImage) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.defaultImage = defaultImage;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean decides its own row: in onCreateViewHolder, 0 selects BankViewHolder and 1
        // selects MaintainViewHolder.
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        PayBusinesses item = items.get(position);

        // Only bank rows take item data; maintenance rows keep whatever their inflated layout
        // shows.
        if (holder instanceof BankViewHolder) {
            bindBusinessItem(holder, item);
        } else if (holder instanceof MaintainViewHolder) {
            MaintainViewHolder maintainViewHolder = (MaintainViewHolder) holder;
        }

    }

    /**
     * 正常使用的银行 渲染
     */
    public final void bindBusinessItem(RecyclerView.ViewHolder holder, final PayBusinesses item) {

        final BankViewHolder myHold = (BankViewHolder) holder;

        // The icon lookup is keyed by the item's web pay type, and a missing key falls back to
        // defaultImage, so every bank row gets an image request.
        if (ConstantsUtil.payChannelIconMap.get(item.getWebPayType()) == null) {
            Glide.with(context).load(defaultImage).into(myHold.icon);
        } else {
            Glide.with(context).load(ConstantsUtil.payChannelIconMap.get(item.getWebPayType())).into(myHold.icon);
        }

        // White is reset on every bind because status 2 switches the label to black, and a
        // recycled holder would otherwise keep black text for the other statuses.
        myHold.recommendText.setTextColor(ContextCompat.getColor(context, R.color.base_fff));

        // Statuses 2 and 3 share the big-recharge text and differ only in text colour and
        // background; a status outside 0 to 4 sets no text or background here.
        switch (item.getPayStatus()) {
            case 0://推荐
                myHold.recommendText.setText(context.getString(R.string.tv_recommend));
                myHold.recommendText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_radius_5_red));
                break;
            case 1://稳定
                myHold.recommendText.setText(context.getString(R.string.tv_stable));
                myHold.recommendText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_radius_5_61cd3d));
                break;
            case 2://大额优勢
                myHold.recommendText.setTextColor(ContextCompat.getColor(context, R.color.black));
                myHold.recommendText.setText(context.getString(R.string.tv_big_recharge));
                myHold.recommendText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_radius_5_f5d76d));
                break;
            case 3://大額首選
                myHold.recommendText.setText(context.getString(R.string.tv_big_recharge));
                myHold.recommendText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_radius_5_de4c41));
                break;
            case 4://小額優勢
                myHold.recommendText.setText(context.getString(R.string.tv_small_recharge));
                myHold.recommendText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_radius_5_5ccbcf));
                break;
        }

        myHold.contentText.setText(item.getMessage());
        myHold.mixText.setText(String.valueOf(item.getMinMoney()));
        myHold.maxText.setText(String.valueOf(item.getMaxMoney()));

        // The listener is read when the tap happens, so one set after binding is still used, while
        // the item passed is the one captured at bind time.
        myHold.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(view, item);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 0) {//正常使用的銀行
            // Both layouts are inflated with attachToRoot false so that RecyclerView can attach
            // the row itself.
            view = inflater.inflate(R.layout.item_top_up_base, parent, false);

            return new BankViewHolder(view);
        } else if (viewType == 1) {//調整中的銀行列表
            view = inflater.inflate(R.layout.item_top_up_maintain, parent, false);

            return new MaintainViewHolder(view);
        }

        return null;
    }

    /**
     * 正常可以使用的 银行 view
     */
    public class BankViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout container;
        public CircleImageView icon;
        public TextView recommendText;
        public TextView contentText;
        public TextView mixText;
        public TextView maxText;

        /**
         * Looks up the row's views once at creation, so bindBusinessItem only has to set their
         * content.
         */
        public BankViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_top_up_base_container);
            icon = itemView.findViewById(R.id.item_top_up_base_img_icon);
            recommendText = itemView.findViewById(R.id.item_top_up_base_tv_recommend);
            contentText = itemView.findViewById(R.id.item_top_up_base_tv_content);
            mixText = itemView.findViewById(R.id.item_top_up_base_tv_mix);
            maxText = itemView.findViewById(R.id.item_top_up_base_tv_max);

        }
    }

    /**
     * 维护中的 银行 列表
     */
    public class MaintainViewHolder extends RecyclerView.ViewHolder {

        public MaintainViewHolder(@NonNull View itemView) {
            super(itemView);
            TextView itemText = itemView.findViewById(R.id.item_top_up_maintain_tv);
        }
    }


    /**
     * Callback for taps on usable bank rows; it receives the tapped view and that row's
     * PayBusinesses item.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, PayBusinesses payBusinesses);
    }

    /**
     * Stays null until setOnlineChildItemClickListener is called, and taps are ignored while it is
     * null.
     */
    public OnItemClickListener itemClickListener;

    public void setOnlineChildItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


}
