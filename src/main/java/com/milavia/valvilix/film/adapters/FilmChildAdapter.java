/*
 * Binds AppConfig entries into a grid list, using each entry's offset as its kind: 3 is a banner
 * carousel, 12 an ad image, 9 a plain text line, 6 a film card and 13 a row with two clickable
 * areas. Any other offset gets an item_textview that bindItem leaves unfilled. getItemLayoutId
 * picks the layout, and bindItem fills it through the base adapter's holder helpers.
 * FilmSpanSizeLookup gives each row its column count from getLimit.
 */
package com.milavia.valvilix.film.adapters;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.dc6.live.R;
import com.milavia.baselibrary.banner.Banner;
import com.milavia.baselibrary.banner.indicator.CircleIndicator;
import com.milavia.valvilix.home.CarouselImageAdapter;
import com.milavia.valvilix.mine.adapter.BaseRecycleAdapter;
import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;
import com.milavia.valvilix.widget.CircleImageView;

import model.AppConfig;
import app.home.entry.BannerItem;
import app.home.banner.BannerClickListener;
import app.game.common.StringUtils;

import java.util.List;

/**
 * Rows are chosen by AppConfig offset, and getItemLayoutId and bindItem must agree on the type
 * codes.
 */
public class FilmChildAdapter extends BaseRecycleAdapter<AppConfig> {

    public FilmChildAdapter(Context context, List<AppConfig> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType, AppConfig data) {
        // viewType is not used; the layout comes only from the entry's offset, and offset 9 maps
        // to the same item_textview as the default.
        int layout = R.layout.item_textview;
        if (data.getOffset() == 3) {
            layout = R.layout.item_film_carousel;
        } else if (data.getOffset() == 12) {
            layout = R.layout.item_ad_image;//广告
        }else if(data.getOffset()== 9){
            layout=R.layout.item_textview;
        }
        else if(data.getOffset()== 6){
            layout=R.layout.item_film_film;
        }
        else if(data.getOffset()== 13){
            layout=R.layout.item_change_more;
        }
        return layout;
    }

    @Override
    public void bindItem(final BaseRecycleViewHolder holder, final AppConfig data, int position) {
        if (data.getOffset() == 3) {
            final List<BannerItem> bannerItems = data.getBanners();
            // A new CarouselImageAdapter is built from the entry's banners on every bind.
            CarouselImageAdapter carouselImageAdapter = new CarouselImageAdapter(bannerItems,context);
            Banner banner = (Banner)holder.getView(R.id.item_film_banner);
            // addBannerLifecycleObserver casts context to LifecycleOwner, so the adapter must be
            // created with a context that implements it, such as an activity, or binding offset 3
            // throws ClassCastException.
            banner.setAdapter(carouselImageAdapter)
                    .addBannerLifecycleObserver((LifecycleOwner) context)
                    .setIndicator(new CircleIndicator(context));
            banner.setOnBannerListener(new BannerClickListener(context));
        } else if (data.getOffset() == 12){
            CircleImageView filmImg = (CircleImageView)holder.getView(R.id.imageview);
            Glide.with(context).load(data.getAd().getImageUrl()).placeholder(R.mipmap.banner_test1).into(filmImg);
        }
        else if (data.getOffset() == 9){
            // item_textview is shared with the default layout, so drawables, background, size,
            // gravity and colour are all reset before the entry's link URL is shown as text.
            TextView filmImg = holder.getTextView(R.id.tv_text);
            filmImg.setCompoundDrawables(null,null,null,null);
            filmImg.setBackground(null);
            filmImg.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            filmImg.setText(data.getLinkUrl());
            filmImg.setGravity(Gravity.CENTER_VERTICAL);
            filmImg.setTextColor(context.getResources().getColor(R.color.black));
        }
        else if (data.getOffset() == 6){
            CircleImageView filmImg = (CircleImageView)holder.getView(R.id.item_film_film_img_bg);
            Glide.with(context).load(data.getMessage()).into(filmImg);
            // A note that is non-empty and not "0" after trimming marks the film VIP. On API 24
            // and above, VIP and free get different backgrounds; below that, both get
            // shape_category_item_text_bg.
            if(!StringUtils.isEmpty(data.getNote())&&!data.getNote().trim().equals("0")){
                holder.setText(R.id.item_film_film_tv_point,"VIP");
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                    holder.getTextView(R.id.item_film_film_tv_point).setBackground(context.getResources().getDrawable(R.drawable.shape_bg_theme_radius_5));
                }
                else {
                    holder.getTextView(R.id.item_film_film_tv_point).setBackground(ContextCompat.getDrawable(context,R.drawable.shape_category_item_text_bg));
                }
            }else {
                holder.setText(R.id.item_film_film_tv_point,context.getString(R.string.free));
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                    holder.getTextView(R.id.item_film_film_tv_point).setBackground(context.getResources().getDrawable(R.drawable.shape_blue_bg_radius_5));
                }
                else {
                    holder.getTextView(R.id.item_film_film_tv_point).setBackground(ContextCompat.getDrawable(context,R.drawable.shape_category_item_text_bg));
                }
            }
            // The view-count line is the rating plus ten_thousand_play, the title is the label,
            // and the time line is the mode plus tv_minute.
            holder.setText(R.id.item_film_film_tv_mi,data.getRating()+context.getString(R.string.ten_thousand_play));
            holder.setText(R.id.item_film_film_tv_dec,data.getLabel());
            holder.setText(R.id.item_film_time,data.getMode()+context.getString(R.string.tv_minute));
        }
        else if (data.getOffset() == 13){
            // Both areas get a fresh ChildClickDispatcher from the base adapter on every bind.
            holder.setOnClickListener(R.id.ll_exchange,new BaseRecycleAdapter.ChildClickDispatcher());
            holder.setOnClickListener(R.id.ll_more,new BaseRecycleAdapter.ChildClickDispatcher());
        }
    }
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    /**
     * Initialized when the adapter is constructed, so getSpanSizeLookup above returns it even
     * though it is declared later.
     */
    public final FilmSpanSizeLookup spanSizeLookup = new FilmSpanSizeLookup();

    public class FilmSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        @Override
        public int getSpanSize(int position) {
            // Reads the base adapter's data list; an entry's getLimit value is its span and must
            // not exceed the grid's span count.
            return data.get(position).getLimit();
        }
    }
}
