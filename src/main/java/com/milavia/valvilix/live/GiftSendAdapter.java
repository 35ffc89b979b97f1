/*
 * Adapter for a grid of sendable gifts that tracks one selected entry. Each row shows a gift image
 * loaded from a URL built by getGiftImageUrl, plus its name and price, and an egg marker when the
 * gift is a prop. Tapping a row stores its index in selectedPosition, reports the gift to
 * GiftSelectListener, and rebinds every row so only the new selection keeps the highlighted
 * background. setGifts swaps the whole list and refreshes the grid.
 */
package com.milavia.valvilix.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.live.bean.GiftModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class GiftSendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<GiftModel> gifts;

    /**
     * Starts at 0, so the first gift is highlighted before any tap. It is a list index rather than
     * a gift id, so after setGifts the same index stays selected.
     */
    public int selectedPosition=0;
    public GiftSelectListener listener;
    /**
     * Joins the base string from MyApplication.getInviteCode(), a slash, the given name and
     * ".png". For example, base "B" and name "7" give "B/7.png".
     */
    public final String getGiftImageUrl(String name){
        String imgUrl= MyApplication.getInviteCode();
        String path=imgUrl+"/"+name+".png";
        return path;
    }
    /**
     * A null list is accepted: getItemCount then returns 0 and nothing is bound.
     */
    public void setGifts(List<GiftModel> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    public GiftSendAdapter(Context context, List<GiftModel> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    public void setListener(GiftSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GiftModel gift = gifts.get(position);
        GiftViewHolder giftViewHolder = (GiftViewHolder) holder;

        // Shows the loading mipmap until the image arrives. It caches both original and
        // transformed data on disk and asks Glide to load this request ahead of lower-priority
        // ones.
        Glide.with(context)
                .load(getGiftImageUrl(gift.getGiftId()))
                .placeholder(R.mipmap.loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.IMMEDIATE)
                .into(giftViewHolder.image);
        giftViewHolder.nameText.setText(gift.getGiftName());
        // Appending an empty string turns the price into text, so setText receives a string and
        // not a number.
        giftViewHolder.priceText.setText(gift.getGiftPrice() + "");
        // Only an isProp value of exactly 1 shows the egg. Any other value uses GONE, which also
        // removes the egg's space from the layout.
        giftViewHolder.eggImage.setVisibility(gift.getIsProp() == 1 ? View.VISIBLE : View.GONE);

        // Both branches set a background because a recycled row may still carry the highlight from
        // its previous position.
        if (selectedPosition == position) {
            giftViewHolder.root.setBackgroundResource(R.drawable.shape_gift_selected);
        } else {
            giftViewHolder.root.setBackgroundResource(R.drawable.shape_gift_tran);
        }
        giftViewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If row 0 is selected and row 3 is tapped, selectedPosition becomes 3 and the
                // full refresh redraws row 0 plain and row 3 highlighted. The listener is called
                // without a null check, so it must be set first.
                selectedPosition = position;
                listener.onGiftSelected(gift);
                notifyDataSetChanged();
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gift_send, parent, false);
        return new GiftViewHolder(view);
    }

    public static interface GiftSelectListener {
        void onGiftSelected(GiftModel gift);
    }

    /**
     * Inner class that caches the row's root, the two images and the two texts once per inflated
     * view.
     */
    public class GiftViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout root;
        public ImageView image, eggImage;
        public TextView nameText, priceText;

        public GiftViewHolder(@NonNull View v) {
            super(v);
            root=(LinearLayout) v.findViewById(R.id.item_gift_send_ll_gift_root);
            image=(ImageView) v.findViewById(R.id.item_gift_send_img_gift);
            nameText=(TextView) v.findViewById(R.id.item_gift_send_tv_name);
            priceText=(TextView) v.findViewById(R.id.item_gift_send_tv_price);
            eggImage=(ImageView) v.findViewById(R.id.item_gift_send_img_egg);
        }
    }
}
