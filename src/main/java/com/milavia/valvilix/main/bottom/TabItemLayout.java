/*
 * Displays one tab in a bottom bar, inflating the tab item layout into itself. The title and icon
 * come from the TabItemLayout styleable attributes, and the icon is loaded with Glide. select()
 * recolors the title and swaps the icon for a themed variant when the icon is one of five known
 * mipmaps. deselect() restores the original icon and the normal color.
 */
package com.milavia.valvilix.main.bottom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dc6.live.R;

import com.bumptech.glide.Glide;

public class TabItemLayout extends LinearLayout {

  private TextView titleView;
  private ImageView iconView;
  private int iconResId = R.mipmap.home;
  private int normalColor = R.color.base_9899a4;
  /**
   * Color resource ids, resolved with ContextCompat.getColor when applied.
   */
  private int selectedColor = R.color.topup_theme;

  /**
   * Kept for the Glide loads in select and deselect.
   */
  private Context context;

  public TabItemLayout(Context context) {
    super(context);
    this.context = context;
    initView(context, null);
  }

  public TabItemLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView(context, attrs);
  }

  private void initView(Context context, @Nullable AttributeSet attrs) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_tab_layout, this, true);
    iconView = view.findViewById(R.id.iv_icon_);
    titleView = view.findViewById(R.id.tv_title);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabItemLayout);
    // Indices 1 and 0 are positions inside the TabItemLayout styleable array; when the icon
    // attribute is absent, getResourceId returns the default 0 and replaces the initial home icon.
    iconResId = typedArray.getResourceId(1, 0);
    Glide.with(context)
        .load(iconResId)
        .into(iconView);
    titleView.setText(typedArray.getString(0));
    // Recycled once both values have been read, since the TypedArray must not be used afterwards.
    typedArray.recycle();
  }

  public void deselect() {
    Glide.with(context)
        .load(iconResId)
        .into(iconView);
    titleView.setTextColor(ContextCompat.getColor(getContext(), normalColor));
  }


  public void select() {
    titleView.setTextColor(ContextCompat.getColor(getContext(), selectedColor));
    // Matches the icon given in XML to its themed counterpart; for any other icon only the text
    // color changes.
    switch (iconResId) {
      case R.mipmap.home:
        Glide.with(context)
            .load(R.mipmap.home_theme)
            .into(iconView);
        break;
      case R.mipmap.film:
        Glide.with(context)
            .load(R.mipmap.film_theme)
            .into(iconView);
        break;
      case R.mipmap.square:
        Glide.with(context)
            .load(R.mipmap.square_theme)
            .into(iconView);
        break;
      case R.mipmap.game:
        Glide.with(context)
            .load(R.mipmap.game_theme)
            .into(iconView);
        break;
      case R.mipmap.mine:
        Glide.with(context)
            .load(R.mipmap.mine_theme)
            .into(iconView);
        break;
      default:
        break;
    }
  }
}
