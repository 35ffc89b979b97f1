/*
 * Banner adapter that shows each item as a full-size image. It builds a bare ImageView for each
 * page instead of inflating a layout, and binding sets the item's drawable resource id on that
 * view.
 */
package com.milavia.valvilix.dialogs.binner;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.milavia.baselibrary.banner.adapter.BannerAdapter;
import com.milavia.valvilix.beans.BannerDataBean;

public class ImageAdapter extends BannerAdapter<BannerDataBean, ImageHolder> {

    @Override
    public void onBindView(ImageHolder holder, BannerDataBean data, int position, int size) {
        holder.imageView.setImageResource(data.getImageRes());
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // Match-parent params together with center crop make the image fill the whole page,
        // cropping its edges when the aspect ratios differ.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    protected ImageAdapter() {
        super(null);
    }
}
