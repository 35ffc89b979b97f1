/*
 * Static helpers that set a view's height to the value from DensityUtil.getTopHeight and give it a
 * background: one uses the shape_bg_mine_top drawable and the other a transparent color. Both
 * change the view's existing layout params, so the view must already have them, for example
 * because it was inflated into a parent.
 */
package ui.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dc6.live.R;

import app.game.common.DensityUtil;

public class ViewSizer {

    public static void applyTopBackground(Context context, View view) {
        int topHeight = DensityUtil.getTopHeight(context);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The height is replaced on the existing params object and then set again so the view lays
        // itself out with the new size.
        layoutParams.height = topHeight;
        view.setLayoutParams(layoutParams);
        view.setBackgroundResource(R.drawable.shape_bg_mine_top);
    }

    public static void applyTransparentBackground(Context context, View view) {
        int topHeight = DensityUtil.getTopHeight(context);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = topHeight;
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(context.getResources().getColor(R.color.transparent));
    }
}
