/*
 * Binds banner items to full-size, center-cropped ImageViews for a carousel. Each image URL is
 * loaded through Glide, with a default banner image shown as placeholder and on error. Loading is
 * skipped when the Activity behind the context is null, finishing or destroyed.
 */
package com.milavia.valvilix.home;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dc6.live.R;
import com.milavia.baselibrary.banner.adapter.BannerAdapter;
import com.milavia.valvilix.dialogs.binner.ImageHolder;

import com.bumptech.glide.Glide;
import app.home.entry.BannerItem;

import java.util.List;

public class CarouselImageAdapter extends BannerAdapter<BannerItem, ImageHolder> {

    public Context context;

    public CarouselImageAdapter(List<BannerItem> datas, Context context) {
        super(datas);
        this.context = context;
    }

    /**
     * Glide will not start a load for a destroyed Activity, so this check runs before every bind.
     */
    public static boolean isActivityDead(final Activity context) {
        return context == null || context.isFinishing() || context.isDestroyed();
    }

    @Override
    public void onBindView(ImageHolder holder, BannerItem data, int position, int currentPage) {
        // The cast requires the adapter to be built with an Activity context; any other Context
        // throws ClassCastException.
        if (!isActivityDead((Activity) context)) {
            Glide.with(context).load(data.getImageUrl()).error(R.mipmap.banner_default).placeholder(R.mipmap.banner_default).into(holder.imageView);
        }
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The holder's view is built in code with the parent's context, so no layout file is
        // involved.
        ImageView imageView = new ImageView(parent.getContext());

        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }
}
