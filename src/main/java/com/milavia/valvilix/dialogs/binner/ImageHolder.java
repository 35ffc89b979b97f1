/*
 * View holder for pages whose root view is itself the image, so the item view is cast once and
 * kept in the image field.
 */
package com.milavia.valvilix.dialogs.binner;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    public ImageHolder(@NonNull View itemView) {
        super(itemView);
        // Throws ClassCastException if the given view is not an ImageView.
        imageView = (ImageView) itemView;
    }
}
