/*
 * Hosts two payment pages as tabs, recharge (TopUpLiveFragment2) and exchange
 * (HuabiExchangeFragment), in the act_top_up_fl container. The title bar shows the cash and huabi
 * balances. An intent "type" equal to the huabi_exchange string opens the second tab; any other
 * value opens the first. initFragments builds the fragment list and the tabs, and
 * showInitialFragment adds the selected fragment. Later tab changes hide and show fragments
 * instead of replacing them, so each one keeps its state once added.
 */
package com.milavia.valvilix.live.topup;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;

import app.game.common.PrefsStore;
import app.game.common.StringUtils;
import app.core.base.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 仿造充值页面 - 添加一个标题栏和tablayout
 */
public class TopUpFromLiveActivity2 extends BaseActivity<NoViewModel> implements View.OnClickListener {
    public TabLayout tabLayout;
    /**
     * Compared against the localized huabi_exchange string, so the caller must send that exact
     * text.
     */
    public String topUpType;
    /**
     * A fragment's index in this list equals its tab position.
     */
    public List<Fragment> fragments=new ArrayList<>();
    public Integer[] tabTitles = {R.string.recharge_huabi, R.string.huabi_exchange};
    /**
     * Index into fragments of the tab that should be shown.
     */
    public int selectedTab = 0;
    /**
     * The fragment now visible; switchFragment hides it before showing the next one.
     */
    public Fragment currentFragment;

    @Override
    public void initViews(Bundle savedInstanceState) {
        topUpType = getIntent().getStringExtra("type");
        titleBar.setTitle(R.string.top_up_live);
        showBalanceTip();

        titleBar.setRightTextSize(2, 12.0F);
        titleBar.getRightView().setOnClickListener(this);
        FrameLayout frameLayout = (FrameLayout)findViewById(R.id.act_top_up_fl);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs without a custom view are ignored; every tab created by addTab has one.
                View tabView = tab.getCustomView();
                if (null != tabView) {
                    selectedTab = tab.getPosition();
                    TextView tab_textview = (TextView) tabView;
                    // Style 1 is Typeface.BOLD. The icon is picked by tab position inside
                    // updateTabStyle.
                    updateTabStyle(tab, tab_textview, 1, R.color.topup_theme, R.mipmap.huabi_select, R.mipmap.ic_exchange);
                    // selectTab with getSelectedTab just calls showFragmentAt with the position
                    // stored above.
                    selectTab(TopUpFromLiveActivity2.this, getSelectedTab(TopUpFromLiveActivity2.this));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (null != tabView) {
                    TextView tab_textview = (TextView) tabView;
                    updateTabStyle(tab, tab_textview, 0, R.color.tv_gray_black, R.mipmap.huabi_normal, R.mipmap.ic_exchange_normal);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //添加所有支持的Fragment
        initFragments();
        //显示默认的充值Fragment
        showInitialFragment();
    }

    /**
     * Fragments must be in the list before addTab runs, because addTab reads
     * fragments.get(selectedTab).
     */
    public final void initFragments(){
        if(null !=fragments){
            fragments.clear();
        }
        //插入当前页,当默认显示的fragment
        TopUpLiveFragment2 topUpLiveFragment2 = new TopUpLiveFragment2();
        fragments.add(topUpLiveFragment2);

        //插入第二种充值方式 --> 花币兑换
        HuabiExchangeFragment huabiExchangeFragment = new HuabiExchangeFragment();
        fragments.add(huabiExchangeFragment);
        addTab(getString(tabTitles[0]), 0);
        addTab(getString(tabTitles[1]), 1);
    }

    // 添加一个标签
    public final void addTab(String title, int position) {
        TabLayout.Tab tab = tabLayout.newTab();
        Resources re = getResources();
        Integer[] tempArray = tabTitles;
        String title2 = getString(tempArray[0]);
        // The first tab's title gets the selected recharge icon, and every other title gets the
        // unselected exchange icon.
        Drawable drawable = re.getDrawable(title2.equals(title) ? R.mipmap.huabi_select : R.mipmap.ic_exchange_normal);
        // setCompoundDrawables draws a drawable only at its own bounds, so they are set to 22dp
        // square first.
        drawable.setBounds(0, 0, ScreenUtils.dp2px(22), ScreenUtils.dp2px(22));
        TextView tab_textview = new TextView(activity);
        tab_textview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tab_textview.setGravity(Gravity.CENTER_VERTICAL);
        tab_textview.setBackgroundColor(getResources().getColor(R.color.transparent));
        tab_textview.setCompoundDrawables(drawable, null, null, null);

        tab_textview.setText(title);
        tab.setCustomView(tab_textview);
        // Both calls set the same selectedTab and currentFragment. Only the tab whose position
        // matches gets added as selected.
        if (StringUtils.isEmpty(topUpType) || !topUpType.equals(getString(R.string.huabi_exchange))) {
            selectedTab = 0;
            currentFragment = fragments.get(selectedTab);
            // Adding a tab as selected fires onTabSelected right away. Because currentFragment
            // already equals the target, switchFragment does nothing, and the fragment is first
            // shown by showInitialFragment.
            tabLayout.addTab(tab, position == 0);
        } else {
            selectedTab = 1;
            currentFragment = fragments.get(selectedTab);
            tabLayout.addTab(tab, position == 1);
        }
    }

    /**
     * 显示当前选中tab对应的fragment
     */
    public final void showInitialFragment(){
        // Any fragment the manager already holds in the container is removed first, so the new
        // instance is not stacked on top of an earlier one.
        if(null ==fragments || fragments.size()<1){
            return ;
        }
        currentFragment = fragments.get(selectedTab);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored.getId() == R.id.act_top_up_fl) {
                transaction.remove(restored);
            }
        }
        transaction.add(R.id.act_top_up_fl,currentFragment).commit();

    }

    /**
     * 显示钱包当前数值
     */
    public void showBalanceTip(){
        // Called at start, and again by the exchange fragment after a successful transfer. The
        // cash balance is a double and the huabi balance a long, both formatted into
        // money_huabi_over.
        final double cashBalance = PrefsStore.getBalance(activity);
        final long hBalance = PrefsStore.getHuaBalance(activity);
        String tip_jb =getString(R.string.money_huabi_over);
        String tip=String.format(tip_jb,cashBalance,hBalance);
        titleBar.setRightText(tip);
    }

    public final void updateTabStyle(TabLayout.Tab tab, TextView tab_textview, int typeface, int color, int firstTabIcon, int secondTabIcon) {
        // The typeface argument is a Typeface style: 0 for normal, 1 for bold.
        tab_textview.setTypeface(Typeface.SANS_SERIF, typeface);
        tab_textview.setTextColor(getResources().getColor(color));
        // Position 0 uses the first icon and any other position uses the second.
        Drawable drawable = getResources().getDrawable(tab.getPosition() == 0 ? firstTabIcon :secondTabIcon);
        drawable.setBounds(0, 0, ScreenUtils.dp2px(22), ScreenUtils.dp2px(22));
        tab_textview.setCompoundDrawables(drawable, null, null, null);
        tab_textview.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * 根据下标显示对应的fragment
     * @param position 存到fragments的次序
     */
    public final void showFragmentAt(int position){
        // Positions past the end are ignored.
        if (position >= fragments.size()) {
            return;
        }
        Fragment targetFragment = fragments.get(position);
        //切换到对应item上,改变状态
        switchFragment(targetFragment);
    }
    //切换
    public final void switchFragment(Fragment to) {
        // Hiding instead of replacing keeps each fragment's views and typed input. A fragment is
        // added on its first visit and only shown after that; choosing the current fragment does
        // nothing.
        if (currentFragment != to) {
            if (!to.isAdded()) {
                getSupportFragmentManager().beginTransaction().hide(currentFragment).add(R.id.act_top_up_fl, to).show(to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                getSupportFragmentManager().beginTransaction().hide(currentFragment).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
            currentFragment = to;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_live_top_up2;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so each visible period is
        // reported once.
        MobclickAgent.onPageEnd(getString(R.string.recharge_huabi));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.recharge_huabi));
    }

    public static void applyTabStyle(TopUpFromLiveActivity2 topUpFromLiveActivity2, TabLayout.Tab tab, TextView tab_textview, int typeface, int color, int firstTabIcon, int secondTabIcon) {
        topUpFromLiveActivity2.updateTabStyle(tab,tab_textview,typeface,color,firstTabIcon,secondTabIcon);
    }

    /**
     * Stores the position and returns it.
     */
    public static int setSelectedTab(TopUpFromLiveActivity2 topUpFromLiveActivity2, int position) {
        return topUpFromLiveActivity2.selectedTab=position;
    }

    public static void selectTab(TopUpFromLiveActivity2 topUpFromLiveActivity2, int selectedTab) {
        topUpFromLiveActivity2.showFragmentAt(selectedTab);
    }

    public static int getSelectedTab(TopUpFromLiveActivity2 topUpFromLiveActivity2) {
        return topUpFromLiveActivity2.selectedTab;
    }
}
