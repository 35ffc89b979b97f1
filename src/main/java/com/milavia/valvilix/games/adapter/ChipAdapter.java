/*
 * Lays out betting chips four to a row and keeps one of them highlighted as the current selection.
 * onCreateViewHolder sizes each cell from the screen width, and onBindViewHolder picks a chip
 * image from the amount text and draws the selection ring. A tap on the chip text records the new
 * selectedPosition, tells the OnChipClickListener and rebinds every cell so the ring moves.
 * selectedPosition starts at 0, so the first chip shows as selected before any tap.
 */
package com.milavia.valvilix.games.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.games.bean.ChipBean;

import app.core.base.util.ScreenUtils;

import java.util.List;

public class ChipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used as given and never null-checked, so it must be non-null before the adapter is attached.
     */
    public List<ChipBean> chips;
    public Context context;
    /**
     * Index of the highlighted chip; only onChipClicked changes it.
     */
    public int selectedPosition = 0;
    public OnChipClickListener listener;

    // 定义一个接口，用于处理筹码的选择事件
    public interface OnChipClickListener {
        void onChipSelected(int position, String amount);
    }

    public ChipAdapter(List<ChipBean> chips, Context context) {
        this.chips = chips;
        this.context = context;
    }


    public void setOnChipClickListener(OnChipClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return chips.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChipBean chip = chips.get(position);
        // The cast holds because onCreateViewHolder only ever creates ChipViewHolder instances.
        ChipViewHolder chipHolder = (ChipViewHolder) holder;

        chipHolder.text.setText(chip.getAmount());
        // The image is chosen by the exact amount string, and the custom-chip label in any of its
        // three languages gets its own image. An amount that matches no case keeps whatever text
        // background the recycled view already had.
        switch (chip.getAmount()) {
            case "2":
                chipHolder.text.setBackground(ContextCompat.getDrawable(context, R.mipmap.ic_chip_2));
                break;
            case "5":
                chipHolder.text.setBackground(ContextCompat.getDrawable(context, R.mipmap.ic_chip_5));
                break;
            case "10":
                chipHolder.text.setBackground(ContextCompat.getDrawable(context, R.mipmap.ic_chip_10));
                break;
            case "50":
                chipHolder.text.setBackground(ContextCompat.getDrawable(context, R.mipmap.ic_chip_50));
                break;
            case "100":
                chipHolder.text.setBackground(ContextCompat.getDrawable(context, R.mipmap.ic_chip_100));
                break;
            case "500":
            case "20":
                chipHolder.text.setBackground(ContextCompat.getDrawable(context, R.mipmap.ic_chip_500));
                break;
            case "200":
                chipHolder.text.setBackground(ContextCompat.getDrawable(context, R.mipmap.ic_chip_200));
                break;
            case "自定义":
            case "Customize":
            case "Tùy chỉnh":
                chipHolder.text.setBackground(ContextCompat.getDrawable(context, R.mipmap.ic_chip_self));
                break;
        }
        if (selectedPosition == position) {
            chipHolder.background.setBackgroundResource(R.drawable.shape_chip_selected);
        } else {
            // Resource 0 clears a ring left over from a recycled cell that was previously
            // selected.
            chipHolder.background.setBackgroundResource(0);
        }

        // The position is captured at bind time; the notifyDataSetChanged after each click rebinds
        // every cell, which refreshes the captured values.
        chipHolder.text.setOnClickListener((v) -> onChipClicked(position, chip, v));
    }

    private void onChipClicked(int position, ChipBean chip, View v) {
        // Updated before the listener runs, so a listener that reads selectedPosition sees the new
        // chip.
        selectedPosition = position;

        if (listener != null)
            listener.onChipSelected(position, chip.getAmount());

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chip_layout, parent, false);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gives four equal cells across the screen width less 30dp. For example, a 1080 px screen
        // where dp2px(30F) returns 90 gives (1080 − 90) / 4 = 247 px after integer division.
        params.width = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(30F)) / 4;
        view.setLayoutParams(params);
        return new ChipViewHolder(view);
    }

    public static class ChipViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout background;
        public TextView text;

        public ChipViewHolder(@NonNull View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.item_chip_bg);
            text = itemView.findViewById(R.id.item_chip_tv);
        }
    }
}
