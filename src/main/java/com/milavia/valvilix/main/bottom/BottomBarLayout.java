/*
 * Builds a bottom tab bar from a list of AdItem entries, one inflated item per entry in a
 * container view. Each item's view id is its list index, which the click handler uses to notify
 * the listener and to pick the item's drawables. Selecting a tab first resets every item to the
 * normal color and start drawable, then gives the clicked one the selected color and end drawable.
 * Colors are resource ids resolved at use time, so their setters must run before setTabList for
 * the initial color to apply.
 */
package com.milavia.valvilix.main.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.dc6.live.R;

import app.banner.AdItem;

import java.util.ArrayList;
import java.util.List;

public class BottomBarLayout extends LinearLayout implements View.OnClickListener {

  private LinearLayout tabContainer;
  private TabSelectListener tabs;
  /**
   * Kept in the same order as tabContainer's children; refreshTabs and selectTab index it by child
   * position and view id.
   */
  private List<AdItem> tabList = new ArrayList<>();
  /**
   * Both colors are color resource ids, not ARGB values; each use resolves them through
   * ContextCompat.getColor.
   */
  private int normalTextColor = R.color.base_9899a4;
  private int selectTextColor = R.color.base_fe54b8;

  public BottomBarLayout(Context context) {
    super(context);
    initView(context);
  }

  public BottomBarLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }


  private void initView(Context context) {
    View tabsView = View.inflate(context, R.layout.container_layout, null);
    tabContainer = (LinearLayout) tabsView;
    addView(tabsView);
  }


  public void setOnItemClickListener(TabSelectListener tabs) {
    this.tabs = tabs;
  }


  public void setNormalTextColor(int normalTextColor) {
    this.normalTextColor = normalTextColor;
  }


  public void setSelectTextColor(int selectTextColor) {
    this.selectTextColor = selectTextColor;
  }


  /**
   * 底部Tab选择
   */
  public interface TabSelectListener {
    void onTabSelected(int position);
  }

  /**
   * 初始化底部样式
   */
  public void setTabList(List<AdItem> tabs) {
    // Null or empty input is ignored and the current tabs stay as they are.
    if (tabs == null) {
      return;
    }
    if (tabs.size() < 1) {
      return;
    }
    tabList = tabs;
    tabContainer.removeAllViews();
    for (int i = 0; i < tabs.size(); i++) {
      View view = View.inflate(getContext(), R.layout.item_tab_layout, null);
      // The index becomes the view id, so ids run 0..n-1 and map straight back into tabList in
      // onClick and selectTab.
      view.setId(i);
      view.setOnClickListener(this);
      TextView textView = view.findViewById(R.id.tv_title);
      ImageView imageView = view.findViewById(R.id.iv_icon_);
      AdItem item = tabList.get(i);
      textView.setText(item.getText());
      // 改变字体颜色
      textView.setTextColor(ContextCompat.getColor(getContext(), normalTextColor));
      // Unselected tabs show the item's start drawable; no tab is marked selected after this
      // method.
      imageView.setImageDrawable(AnimatedVectorDrawableCompat.create(getContext(), item.getStart()));
      tabContainer.addView(view);
    }
  }


  /**
   * Tab点击
   */
  @Override
  public void onClick(View view) {
    if (tabs == null) {
      return;
    }
    // Clicks on the item with id 2, the third tab, are consumed: the listener is not called and
    // the highlight does not move.
    if (view.getId() == 2) {
      return;
    }
    // The listener is told first, then the clicked item is restyled.
    tabs.onTabSelected(view.getId());
    selectTab(view.getId(), view);
  }


  /**
   * 底部Tab切换
   */
  private void selectTab(int pos, View itemView) {
    refreshTabs();
    // 改变字体颜色
    TextView textView = itemView.findViewById(R.id.tv_title);
    textView.setTextColor(ContextCompat.getColor(getContext(), selectTextColor));
    // 改变图片
    ImageView imageView = itemView.findViewById(R.id.iv_icon_);
    imageView.setImageDrawable(AnimatedVectorDrawableCompat.create(getContext(), tabList.get(pos).getEnd()));
  }


  /**
   * 刷新底部Tab
   */
  private void refreshTabs() {
    for (int i = 0; i < tabContainer.getChildCount(); i++) {
      View item = tabContainer.getChildAt(i);
      ImageView imageView = item.findViewById(R.id.iv_icon_);
      TextView textView = item.findViewById(R.id.tv_title);
      textView.setTextColor(ContextCompat.getColor(getContext(), normalTextColor));
      // Relies on the container having exactly as many children as tabList has items.
      imageView.setImageDrawable(AnimatedVectorDrawableCompat.create(getContext(), tabList.get(i).getStart()));
    }
  }


}
