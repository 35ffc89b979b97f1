/*
 * Glide target that places a loaded image as the top compound drawable of a TextView, sized to
 * 50dp square. When isOldUI is set, the image is first wrapped and tinted with the base_666666
 * colour. A cleared or failed load leaves the TextView's current drawables as they are.
 */
package app.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dc6.live.R;

import app.game.common.DensityUtil;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * @描述 為 TextView 設置頂部圖標，舊版 UI 時著色
 */
public class DrawableTextViewTarget extends CustomViewTarget<TextView, Drawable> {
    /**
     * Checked when the image arrives, so it must be set before the load completes to have any
     * effect.
     */
    public boolean isOldUI = false;

    /**
     * Used only to resolve the tint colour.
     */
    public Context mContext;

    public DrawableTextViewTarget(@NonNull TextView view, Context mContext) {
        super(view);
        this.mContext = mContext;
    }


    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        if (isOldUI) {
            Drawable wrappedDrawable = DrawableCompat.wrap(resource);
            DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(mContext, R.color.base_666666));
            wrappedDrawable.setBounds(0, 0, (int) DensityUtil.dipToPxGlobal(50), (int) DensityUtil.dipToPxGlobal(50)); //必须设置图片大小，否则不显示
            view.setCompoundDrawables(null, wrappedDrawable, null, null);
        } else {
            resource.setBounds(0, 0, (int) DensityUtil.dipToPxGlobal(50), (int) DensityUtil.dipToPxGlobal(50)); //必须设置图片大小，否则不显示
            view.setCompoundDrawables(null, resource, null, null);
        }
    }

    @Override
    public void onResourceCleared(@Nullable Drawable placeholder) {

    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {

    }
}
