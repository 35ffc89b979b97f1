package com.milavia.valvilix.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;

/**
 * A row of an icon and a title (layout viewholder_simple_icon_text); root is the whole row.
 */
public class SimpleIconTextViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView icon;
    public View root;

    public SimpleIconTextViewHolder(@NonNull View itemView) {
        super(itemView);
        root = itemView;
        title = itemView.findViewById(R.id.tv_title);
        icon = itemView.findViewById(R.id.iv_icon);
    }
}
