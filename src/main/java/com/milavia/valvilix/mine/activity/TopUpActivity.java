/*
 * Shows a recharge screen that fetches the available deposit pay types from the server and gives
 * each one a tab and a fragment in a single container. After a successful fetch, loadTopUpList
 * refills topUpBeans, then createFragments builds the fragments list and the tabs, and then
 * showFirstFragment adds the first fragment. The fragments list, topUpBeans and the tab positions
 * share one index, so position i in one means position i in the others. currentFragment tracks the
 * fragment on screen, so showFragment can hide it before showing another. It must be set before
 * any switch happens.
 */
package com.milavia.valvilix.mine.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.TopUpBean;
import com.milavia.valvilix.mine.adapter.NewTopUpAdapter;
import com.milavia.valvilix.mine.fragments.TopUpBaseFragment;
import com.milavia.valvilix.mine.fragments.TopUpOnlineFragment;
import com.milavia.valvilix.mine.fragments.TopUpYinlianFragment;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.google.android.material.tabs.TabLayout;

import com.bumptech.glide.Glide;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.RequestBuilder;
import app.game.common.IntentLauncher;
import app.game.common.ResponseParser;
import app.game.common.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class TopUpActivity extends BaseActivity<NoViewModel> implements View.OnClickListener, NewTopUpAdapter.OnTypeSelectedListener {

    public TabLayout tabLayout;
    public Fragment currentFragment;
    public List<TopUpBean> topUpBeans = new ArrayList<>();
    public int selectedIndex = 0;

    public TopUpYinlianFragment yinlianFragment;
    public TopUpOnlineFragment onlineFragment;
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Maps a deposit pay type id to the string resource used as its tab title. For example, 203
     * maps to zfb_transfer. An id with no entry falls back to the bean's own title in addPayTab.
     */
    public HashMap<Integer, Integer> payTypeTitleResIds = new HashMap<Integer, Integer>() {{
        put(201, R.string.bank_transfer);
        put(202, R.string.wechat_transfer);
        put(203, R.string.zfb_transfer);
        put(204, R.string.qq_transfer);
        put(205, R.string.yunshanfu_transfer);
        put(206, R.string.jingdong_transfer);
        put(207, R.string.beiyong_transfer);
        put(101, R.string.yinliankuaijie);
        put(102, R.string.yinlian_scan);
        put(103, R.string.weixin_scan);
        put(104, R.string.zhifubao_scan);
        put(105, R.string.qq_qianbao);
        put(106, R.string.jingdong_scan);
        put(107, R.string.wangyin_zhifu);
        put(108, R.string.proxy_chongzhi);
    }};


    @Override
    public int getLayoutId() {
        return R.layout.act_top_up;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initTitleBar2();
        titleBar.setTitle(R.string.tv_recharge);
        titleBar.setRightText(R.string.tv_service);
        titleBar.getRightView().setOnClickListener(this);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.act_top_up_fl);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        // Switching happens only for tabs that have a custom view, and every tab built by
        // addPayTab has one. The colour swap marks the selected tab's background.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view1 = tab.getCustomView();
                if (view1 != null) {
                    view1.setBackgroundColor(getResources().getColor(R.color.main_bg));
                    selectedIndex = tab.getPosition();
                    showFragmentAt(selectedIndex);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view1 = tab.getCustomView();
                if (view1 != null) {
                    view1.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Tabs and fragments are built only after the pay-type list arrives, so the screen stays
        // empty until then.
        loadTopUpList();
    }

    public final void initTitleBar2() {
        titleBar.setTitle(R.string.tv_recharge);
        titleBar.setRightText(R.string.tv_service);
        titleBar.getRightView().setOnClickListener(this);
    }

    /**
     * For each bean, this appends one fragment and one tab in the same order. For example, beans
     * with type ids [101, 201, 203] give fragments [TopUpBaseFragment, yinlianFragment,
     * yinlianFragment] and three tabs.
     */
    public final void createFragments() {
        if (fragments != null)
            fragments.clear();
        for (int i = 0; i < topUpBeans.size(); i++) {
            TopUpBean topUpBean = topUpBeans.get(i);
            Fragment fragment;
            // Types up to 200 get their own fragment; the others share one TopUpYinlianFragment
            if (topUpBean.getDepositPayTypeId() <= 200) {
                fragment = new TopUpBaseFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("TopUpBeanValue", topUpBeans.get(i));
                fragment.setArguments(bundle);
                fragments.add(fragment);
            } else {
                // The shared fragment starts on the first such type; showFragmentAt gives it the
                // type of each tab it is shown for.
                if (yinlianFragment == null) {
                    yinlianFragment = new TopUpYinlianFragment();
                    yinlianFragment.updateBankConfigs(topUpBean);
                }
                fragments.add(yinlianFragment);
            }
            // currentFragment is set before addPayTab adds the first tab as selected. When the tab
            // listener then calls showFragmentAt(0), showFragment sees the same fragment and does
            // nothing, leaving the first add to showFirstFragment.
            if (i == 0) {
                currentFragment = fragments.get(0);
            }
            addPayTab(topUpBean, i);
        }
    }

    public final void addPayTab(TopUpBean bean, int i) {
        TabLayout.Tab tab = tabLayout.newTab();
        // Builds a custom tab view from an icon-and-text layout, starting with the unselected
        // white background.
        View view = LayoutInflater.from(this).inflate(R.layout.viewholder_simple_icon_text, null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        TextView titleText = view.findViewById(R.id.tv_text);
        // Converts 16dp to pixels. It is used for the text's side padding and the icon's top
        // padding, while the text's bottom padding of 16 is in raw pixels.
        int top = DensityUtil.dipToPx(this, 16);
        titleText.setPadding(top, 0, top, 16);
        Integer titleResId = payTypeTitleResIds.get(bean.getDepositPayTypeId());
        // Checking for null before comparing to 0 avoids unboxing a missing map entry.
        if (titleResId != null && titleResId != 0) {
            titleText.setText(getString(titleResId));
        } else {
            titleText.setText(bean.getTitle());
        }
        titleText.setTextSize(14);
        titleText.setTextColor(getResources().getColor(R.color.tv_light_black));

        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        ViewGroup.LayoutParams layoutParams = ivIcon.getLayoutParams();
        layoutParams.width = DensityUtil.dipToPx(this, 50);
        layoutParams.height = DensityUtil.dipToPx(this, 56);
        ivIcon.setLayoutParams(layoutParams);
        ivIcon.setPadding(0, top, 0, 0);
        // An icon is loaded only when the icon map has an entry for this type id. Otherwise the
        // image view keeps whatever the layout gives it.
        if (ConstantsUtil.payChannelIconMap.get(bean.getDepositPayTypeId()) != null) {
            Glide.with(this).load(ConstantsUtil.payChannelIconMap.get(bean.getDepositPayTypeId())).into(ivIcon);
        }


        tab.setCustomView(view);
        // Passing true only for i == 0 makes the first tab the selected one, which fires
        // onTabSelected for position 0.
        tabLayout.addTab(tab, i == 0);
        String log = "initTitleStyle 44444>>> " + i;
    }

    public final void loadTopUpList() {
        // The loading indicator is hidden in every outcome: after the try/catch on success, and in
        // onError.
        showLoading();
        RequestBuilder request = ApiClient.getInstance().getRequest(ConstantsUtil.payTypesApi);
        request.addAuthorization();
        request.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody commonEntity) {
                try {
                    String json = commonEntity.string();
                    String log = ">>>>> 1 " + json;
                    JSONObject jsonObject = new JSONObject(json);
                    // The list and the tabs are replaced only when the response's "success" flag
                    // is true. Otherwise the previous beans stay as they are.
                    if (jsonObject.getBoolean("success")) {
                        if (topUpBeans != null && topUpBeans.size() > 0) {
                            topUpBeans.clear();
                        }
                        // The "result" field is read as a string and parsed as an array of
                        // TopUpBean.
                        topUpBeans.addAll(ResponseParser.parseJsonArray(jsonObject.optString("result"), TopUpBean[].class));
                        createFragments();
                        showFirstFragment();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String log = ">>>>>3 " + e.getMessage();
                }
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                String log = "e2 >>> " + e.getMessage();
                hideLoading();
            }
        });
    }

    /**
     * Adds the first fragment without hiding anything. Fragments already in the container, such as
     * ones restored after recreation, are removed first.
     */
    public final void showFirstFragment() {
        // With no pay types, nothing is added and the container stays empty.
        if (fragments == null || fragments.size() < 1)
            return;
        selectedIndex = 0;
        currentFragment = fragments.get(0);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored.getId() == R.id.act_top_up_fl) {
                transaction.remove(restored);
            }
        }
        transaction.add(R.id.act_top_up_fl, currentFragment).commit();
    }

    /**
     * Returns early when the tab index has no fragment yet, as when a tab fires before the
     * fragments are built.
     */
    public final void showFragmentAt(int tab) {
        if (tab >= fragments.size()) {
            return;
        }
        Fragment fragment = fragments.get(tab);
        // The shared fragment is matched by identity, and it is reconfigured with the bean at the
        // same index before it is shown. With the example above, selecting tab 2 passes the bean
        // for type 203.
        if (fragment == yinlianFragment) {
            yinlianFragment.updateBankConfigs(topUpBeans.get(tab));
        }
        showFragment(fragment);
    }

    public final void showFragment(Fragment fragment) {
        // Selecting the fragment already on screen does nothing. A fragment not yet in the
        // container is added on first use; after that it is only shown again.
        if (currentFragment != fragment) {
            if (!fragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().hide(currentFragment).add(R.id.act_top_up_fl, fragment).show(fragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().hide(currentFragment).show(fragment).commit();
            }
            currentFragment = fragment;
        }
    }


    @Override
    public void onClick(View v) {
        // Only the title bar's right-hand view is handled; it opens the configured URL.
        if (v == titleBar.getRightView()) {
            IntentLauncher.openUrl(activity, ConstantsUtil.liveStreamUrl);
        }
    }

    /**
     * Forwards the amount to whichever of the two fragments has been created.
     */
    public void updateAmount(double amount) {
        if (yinlianFragment != null) {
            yinlianFragment.updateBalance(amount);
        }
        if (onlineFragment != null) {
            onlineFragment.updateMoney(amount);
        }
    }

    @Override
    public void onTypeSelected(int position) {
        showFragmentAt(position);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
