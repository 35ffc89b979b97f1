/*
 * Fetches the available pay channels from the server, shows one tab per channel, and lets the user
 * pick a preset amount from the selected channel's grid and submit a payment after a confirmation
 * dialog. bindRootView finds the views, reveals the tab bar and builds the grid adapter. initViews
 * fills the channel-name map, registers the tab listener and only then starts loadTabs. When the
 * response arrives each parsed bean goes into tabBeans and becomes a tab. Selecting the first tab
 * calls showBusinesses, which swaps the shared quickAmounts list and payBusinesses for that
 * channel.
 */
package com.milavia.valvilix.live.topup;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.PayBusinesses;
import com.milavia.valvilix.beans.TopUpHuaBiBean;
import com.milavia.valvilix.mine.adapter.BaseRecycleAdapter;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.google.android.material.tabs.TabLayout;

import app.game.common.IntentLauncher;
import app.game.common.ResponseParser;
import app.game.common.WalletRequests;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.core.base.callback.ResultCallback;
import app.ui.dialog.CustomDialog;
import app.core.base.util.ScreenUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class TopUpLiveFragment2 extends BaseFragment<NoViewModel> implements View.OnClickListener {
    public RecyclerView recycleView;
    public TopUpLiveAdapter adapter;
    public TextView serverText;
    public Button submitButton;
    public CustomDialog payDialog;
    public PayBusinesses payBusinesses;
    public TabLayout tabLayout;
    /**
     * Holds one bean per tab in the order the tabs were added, so a tab's position is its index
     * here.
     */
    public List<TopUpHuaBiBean> tabBeans = new ArrayList<>();
    /**
     * Maps deposit pay-type ids to display names: the 2xx ids are transfer types and the 1xx ids
     * the others. Ids missing here fall back to the bean's own title in createTab. Filled once the
     * fragment is attached, since the names are string resources.
     */
    public HashMap<Integer, String> payTypeNames;

    /**
     * Uses getString, so it needs an attached fragment and is called from initViews. The
     * double-brace form builds an anonymous HashMap subclass holding fifteen entries.
     */
    public final void fillPayTypeNames() { payTypeNames = new HashMap<Integer, String>() {{
        put(201, getString(R.string.bank_transfer));
        put(202, getString(R.string.wechat_transfer));
        put(203, getString(R.string.zfb_transfer));
        put(204, getString(R.string.qq_transfer));
        put(205, getString(R.string.yunshanfu_transfer));
        put(206, getString(R.string.jingdong_transfer));
        put(207, getString(R.string.beiyong_transfer));

        put(101, getString(R.string.yinliankuaijie));
        put(102, getString(R.string.yinlian_scan));
        put(103, getString(R.string.weixin_scan));
        put(104, getString(R.string.zhifubao_scan));
        put(105, getString(R.string.qq_qianbao));
        put(106, getString(R.string.jingdong_scan));
        put(107, getString(R.string.wangyin_zhifu));
        put(108, getString(R.string.proxy_chongzhi));
    }}; }

    /**
     * The initializer at the quickAmounts declaration runs before this body and leaves null, so
     * the empty list the adapter shares is always created here.
     */
    public TopUpLiveFragment2() {
        if (quickAmounts == null) {
            quickAmounts = new ArrayList<>();
        }
    }

    /**
     * Builds a custom tab view. The label comes from payTypeNames when the channel's pay-type id
     * is mapped, otherwise from the bean's title, and an icon is loaded only for ids with an icon
     * entry. Only index 0 is added as selected, which fires onTabSelected and loads that channel's
     * amounts.
     */
    public final void createTab(TopUpHuaBiBean bean, int index) {
        TabLayout.Tab tab = tabLayout.newTab();
        View v = LayoutInflater.from(context).inflate(R.layout.viewholder_simple_icon_text, null);
        v.setBackgroundColor(getResources().getColor(R.color.white));
        TextView tvName = v.findViewById(R.id.tv_text);
        // Converted from dp so the side padding scales with screen density.
        int px16 = ScreenUtils.dpToPx(16f);
        tvName.setPadding(px16, 0, px16, 16);
        if (payTypeNames.get(bean.getDepositPayTypeId()) != null) {
            tvName.setText(payTypeNames.get(bean.getDepositPayTypeId()));
        } else {
            tvName.setText(bean.getTitle());
        }
        tvName.setTextSize(14);
        tvName.setTextColor(getResources().getColor(R.color.tv_light_black));
        ImageView ivIcon = v.findViewById(R.id.iv_icon);
        ViewGroup.LayoutParams lp = ivIcon.getLayoutParams();
        lp.width = ScreenUtils.dpToPx(50f);
        lp.height = ScreenUtils.dpToPx(56f);
        ivIcon.setLayoutParams(lp);
        ivIcon.setPadding(0, px16, 0, 0);
        if (ConstantsUtil.payChannelIconMap.get(bean.getDepositPayTypeId()) != null) {
            Glide.with(context).load(ConstantsUtil.payChannelRoundIconMap.get(bean.getDepositPayTypeId())).into(ivIcon);
        }
        tab.setCustomView(v);
        tabLayout.addTab(tab, index == 0);
    }

    public final void loadTabs() {
        // The loading indicator is hidden on success, after a caught parse failure and on a
        // network error, so every path pairs with this call.
        showLoading();
        ApiClient.getInstance()
                .getRequest(ConstantsUtil.livePayTypesApi)
                .execute(new ResponseCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody result) {
                        try {
                            String ret = result.string();
                            String log = ">>>>> 1 " +  ret;
                            JSONObject json = new JSONObject(ret);
                            // When success is false the response is ignored and the tab bar stays
                            // as it was.
                            if (json.getBoolean("success")) {
                                if (tabBeans != null && tabBeans.size() > 0) {
                                    // Cleared first so beans from an earlier response do not shift
                                    // the positions that onTabSelected uses as indexes.
                                    tabBeans.clear();
                                }
                                // The result field is read as a JSON string and parsed into an
                                // array of beans.
                                tabBeans.addAll(ResponseParser.parseJsonArray(json.optString("result"),
                                        TopUpHuaBiBean[].class));
                                for (int i = 0; i < tabBeans.size(); i++) {
                                    TopUpHuaBiBean bean = tabBeans.get(i);
                                    // Passing the index lets createTab select only the first tab.
                                    createTab(bean, i);
                                }
                            }
                        } catch (Exception e) {
                            // Any read or parse failure is swallowed here; hideLoading below still
                            // runs.
                            e.printStackTrace();
                            String log = ">>>>>3 " +  e.getMessage();
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        String log = "e2 >>> "; log += t.getMessage();
                        hideLoading();
                    }
                });
    }

    /**
     * Clicking a cell only records its index in the adapter; onClick reads it back at submit time.
     */
    public final void setupRecyclerView() {
        adapter = new TopUpLiveAdapter(context, quickAmounts);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recycleView.setLayoutManager(manager);
        recycleView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                adapter.setSelectedPosition(position);
            }
        });
    }

    /**
     * Shared with the adapter, so it is changed in place and never reassigned after construction.
     */
    public List<String> quickAmounts = null;

    /**
     * Always replaces payBusinesses and clears the amounts, even for null input, so a channel
     * without amounts shows an empty grid and submit finds no index to use. The selection resets
     * to 0 so the adapter's index refers to the new list, e.g. after switching from a six-amount
     * tab to a three-amount one.
     */
    public void showBusinesses(PayBusinesses res) {
        payBusinesses = res;
        quickAmounts.clear();
        if (res == null || res.getQuickAmounts() == null) {
            if (adapter != null) {
                adapter.setSelectedPosition(0);
                adapter.notifyDataSetChanged();
            }
            return;
        }
        String[] amounts = res.getQuickAmounts().split("#");
        quickAmounts.addAll(Arrays.asList(amounts));
        if (adapter != null) {
            adapter.setSelectedPosition(0);
            adapter.notifyDataSetChanged();
        }
    }

    public final void showServerText() {
        String content = getString(R.string.excharge_server);
        serverText.setText(Html.fromHtml(content));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        fillPayTypeNames();
        showServerText();
        // Registered before loadTabs so that the first tab's selection, made while the tabs are
        // added, reaches this listener.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes tabBeans directly, since tabs are created in list
                // order.
                showBusinesses(tabBeans.get(tab.getPosition()).getPayBusinesses());
                View v = tab.getCustomView();
                if (v != null) {
                    // A selected tab gets the main background and bold text; onTabUnselected
                    // restores white and normal weight.
                    v.setBackgroundColor(getResources().getColor(R.color.main_bg));
                    TextView tvName = v.findViewById(R.id.tv_text);
                    tvName.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View v = tab.getCustomView();
                if (v != null) {
                    v.setBackgroundColor(getResources().getColor(R.color.white));
                    TextView tvName = v.findViewById(R.id.tv_text);
                    tvName.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Runs asynchronously; tabs and amounts appear only when the response arrives.
        loadTabs();
    }

    @Override
    public void bindRootView(Object savedInstanceState, View view) {
        recycleView = view.findViewById(R.id.recycle);
        serverText = view.findViewById(R.id.tv_server);
        TextView tvTopupTip = view.findViewById(R.id.tv_topup_tip);
        submitButton = view.findViewById(R.id.bt_submit);
        tabLayout = view.findViewById(R.id.tablayout);
        // TopUpLiveFragment uses the same layout and never touches the tab bar; this fragment
        // makes it visible.
        tabLayout.setVisibility(View.VISIBLE);
        serverText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        setupRecyclerView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topuplive;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_server:
                IntentLauncher.openUrl(getActivity(), ConstantsUtil.liveStreamUrl);
                break;
            case R.id.bt_submit:
                // Created on first use and reused on later clicks.
                if (payDialog == null) {
                    payDialog = CustomDialog.getInstance(activity);
                }
                payDialog.showMessage(getString(R.string.jump_pay_page), new ResultCallback() {
                    @Override
                    public void onResult(boolean isSuccess, Object obj) {
                        // Only a success result whose payload unboxes to 1 continues. The checks
                        // below stop when no channel is chosen or the selected index is past the
                        // list, e.g. index 0 with an empty grid.
                        if (isSuccess && 1 == (int)obj) {
                            if (quickAmounts.size() <= adapter.getSelectedPosition()) {
                                return;
                            }
                            if (payBusinesses == null ||
                                    quickAmounts.size() <= adapter.getSelectedPosition()) {
                                return;
                            }
                            // The id belongs to the pay business of the currently selected tab.
                            int id = payBusinesses.getId();
                            // Parses the cell text, so "50" gives 50.0; a non-numeric entry throws
                            // NumberFormatException.
                            double amount =
                                    Double.parseDouble(quickAmounts.get(adapter.getSelectedPosition()));
                            WalletRequests.submitPayment(activity, id, amount, progressDialog);
                        }
                    }
                });
                payDialog.show();
                break;
        }
    }

}
