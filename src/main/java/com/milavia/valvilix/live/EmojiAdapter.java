/*
 * Adapter for a scrolling emoji picker, one row per emoji string in the supplied list.
 * onCreateViewHolder inflates item_emoji into an EmojiViewHolder. onBindViewHolder loads the
 * picture that EmojiRepository.getEmojiImage returns for the string and reports taps on that row
 * to the registered EmojiClickListener. The listener must be set through setListener before the
 * user taps a row.
 */
package com.milavia.valvilix.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;

import common.emoji.EmojiRepository;
import com.bumptech.glide.Glide;

import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Must be non-null: getItemCount reads its size with no null check.
     */
    public List<String> emojis;
    /**
     * Called directly on tap with no null check, so it has to be assigned before rows can be
     * clicked.
     */
    public EmojiClickListener listener;

    public EmojiAdapter(Context context, List<String> emojis) {
        this.context = context;
        this.emojis = emojis;

    }
    public void setListener(EmojiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String emoji = emojis.get(position);
        EmojiViewHolder emojiViewHolder = (EmojiViewHolder) holder;
        Glide.with(context).load(EmojiRepository.getEmojiImage(emoji)).into(emojiViewHolder.image);
        // A fresh listener is attached on every bind and captures this row's emoji, so a recycled
        // view always reports the item it currently shows.
        emojiViewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEmojiClick(emoji);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_emoji, parent, false);
        return new EmojiAdapter.EmojiViewHolder(view);
    }

    public interface EmojiClickListener {
        void onEmojiClick(String emoji);
    }
    /**
     * Inner class that caches the root layout (the tap target) and the image view once per
     * inflated row.
     */
    public class EmojiViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout root;
        public ImageView image;
        public EmojiViewHolder(@NonNull View v) {
            super(v);
            root=v.findViewById(R.id.item_emoji_ll_root);
            image=v.findViewById(R.id.item_emoji_img_emoji);
        }
    }
}
