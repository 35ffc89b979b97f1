/*
 * Shows a list of member types and, for the selected type, a list of rebate ratio settings fetched
 * from the server. initViews sets up both RecyclerViews and loads the first type. A click on a
 * type dismisses the popup tagged "floating", marks the item selected and reloads.
 * loadRebateRatios sends an authorized GET, refills settingsList with an empty placeholder
 * followed by the fetched settings, and refreshes ratioAdapter. After a delay,
 * showCurrentLevelPopup anchors a floating popup over the row whose level matches the stored
 * current level. settingsList is the list ratioAdapter displays, so it is changed in place rather
 * than replaced.
 */
package com.milavia.valvilix.home.makeMoney;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.BaseResponse;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.RebateRatioBean;
import com.milavia.valvilix.beans.RebateTypeBean;
import com.milavia.valvilix.home.adapter.RebateRatioAdapter;
import com.milavia.valvilix.home.adapter.RebateTypeAdapter;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.google.gson.Gson;

import app.game.common.LevelIcons;
import app.game.common.PrefsStore;
import app.game.common.ResponseParser;
import app.game.common.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.RequestBuilder;
import app.widget.floating.FloatingPopup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class RebateRatioActivity extends BaseActivity<NoViewModel> {

    public RebateTypeAdapter typeAdapter;
    public RebateRatioAdapter ratioAdapter;
    /**
     * ratioAdapter is built on this exact list, so every load clears and refills it instead of
     * assigning a new list.
     */
    public List<RebateRatioBean.SettingsEntity> settingsList = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Kept as a field because showCurrentLevelPopup asks it for the on-screen view of a row.
     */
    public LinearLayoutManager layoutManager = new LinearLayoutManager(this); 



    @Override
    public int getLayoutId() {
        return R.layout.act_rebate_ratio;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Builds both lists, then loads the first type's ratios, so getRebateTypes must return at
        // least one entry.
        titleBar.setTitle(R.string.rebate_ratio);
        //recyclerView宣告
        RecyclerView typeRecyclerView = findViewById(R.id.typeRecyclerView);
        recyclerView = findViewById(R.id.recyclerView);
        //layoutManager
        LinearLayoutManager typeManager = new LinearLayoutManager(this);
        typeRecyclerView.setLayoutManager(typeManager);
        recyclerView.setLayoutManager(layoutManager);
        //adapter
        List<RebateTypeBean> typeList = LevelIcons.getRebateTypes(activity);
        // The ratio list starts empty and stays empty until the first load succeeds.
        ratioAdapter = new RebateRatioAdapter(this, settingsList);
        recyclerView.setAdapter(ratioAdapter);
        typeAdapter = new RebateTypeAdapter(this, typeList);
        typeRecyclerView.setAdapter(typeAdapter);
        //選了哪個會員類型
        typeAdapter.setOnItemClickListener((view, position) -> {
            onTypeSelected(view, position);
        });

        //預設載入
        loadRebateRatios(typeList.get(0).getType());
    }

    private void onTypeSelected(View view, int position) {
    	// The popup was placed over a row of the previous list, so it is removed before a new type
    	// is loaded.
    	FloatingPopup.dismiss(this, "floating");
        typeAdapter.selectItem(position);
        // The type key is read from the adapter's own data at the clicked position.
        String type = typeAdapter.getData().get(position).getType();
        loadRebateRatios(type);
    }

    public final void loadRebateRatios(String type) {
        // The type is appended directly to the settings endpoint path, e.g. a type of "2" requests
        // vipProSettingsApi followed by "2".
        RequestBuilder request = ApiClient.getInstance().getRequest(ConstantsUtil.vipProSettingsApi + type);
        request.setGet(true);
        request.addAuthorization();
        request.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody model) {
                try {
                    // Reading the body with string() can throw IOException, which the catch below
                    // turns into a parse-error toast.
                    BaseResponse res = ResponseParser.parseBaseResponse(model.string());
                    if (res.isSuccess()) {
                        // The result object is turned back into JSON text via toString and parsed
                        // by Gson into RebateRatioBean to get the settings list.
                        List<RebateRatioBean.SettingsEntity> list = new Gson().fromJson(res.getResult().toString(), RebateRatioBean.class).getSettings();
                        settingsList.clear();
                        //第一項為空白佔位
                        settingsList.add(new RebateRatioBean.SettingsEntity());
                        // The empty entry at index 0 shifts every fetched setting down by one, so
                        // setting n is at adapter position n + 1; showCurrentLevelPopup uses these
                        // same indices for its row lookup. After the refresh, postShowPopup
                        // schedules the popup.
                        settingsList.addAll(list);
                        ratioAdapter.notifyDataSetChanged();
                        //延遲顯示目前等級的彈窗
                        postShowPopup();
                    } else {
                        // Uses the server's error message when one is present, otherwise a generic
                        // request-error text.
                        ToastUtil.show(RebateRatioActivity.this, res.getError() == null ? getString(R.string.toast_request_error) : res.getError().getMessage());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.show(RebateRatioActivity.this, getString(R.string.toast_parse_data_error));
                }
            }

            @Override
            public void onError(Throwable e) {
                // On a network failure the previously shown list is left unchanged.
                ToastUtil.show(RebateRatioActivity.this, getString(R.string.toast_request_error));
            }
        });
    }

    public final void postShowPopup() {
        // The 500 ms delay gives the RecyclerView time to lay out the refreshed rows before their
        // views are looked up.
        this.recyclerView.postDelayed(() -> {
            showCurrentLevelPopup();
        }, 500);
    }

    private void showCurrentLevelPopup() {
        int currentLevel = PrefsStore.getCurrentLevel(this);
        // Linear search that stops at the first setting whose level equals the stored level.
        for (int i = 0; i < settingsList.size(); i++) {
            RebateRatioBean.SettingsEntity set = settingsList.get(i);
            if (set.getLevel() == currentLevel) {
                //需要在屏幕位置
                View view = layoutManager.findViewByPosition(i);
                if (view != null) {
                    View tvLabelName = view.findViewById(R.id.tvLabelName);
                    int[] xy = new int[2];
                    // Window coordinates are used because the popup is positioned in window space.
                    tvLabelName.getLocationInWindow(xy);
                    int x = xy[0];
                    // Example: with a 60 px label, heightOffSet is 40, so the popup's y is 40 px
                    // above the label's top.
                    int heightOffSet = tvLabelName.getHeight() - 20;
                    FloatingPopup.Builder builder = FloatingPopup.with(this);
                    // This tag is what onTypeSelected passes to dismiss.
                    builder.setTag("floating");
                    builder.setLayout(R.layout.view_rebate_ratio);//layout布局
                    builder.setDraggable(false);
                    builder.setAnimator(null);//动画
                    builder.setLocation(x, xy[1] - heightOffSet);
                    builder.show();
                }
                break;
            }
        }
    }


}
