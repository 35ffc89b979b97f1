/*
 * Shows the user's live VIP level: a header with the level badge, current exp, a progress bar and
 * the exp still needed, and a list of all levels below it. initViews binds the views and picks an
 * explanation image, then calls loadVipData and initRecyclerView. levelSettings is the one list
 * shared by the request callback and the adapter. The callback appends the server's levels to it
 * and calls notifyDataSetChanged, so it relies on levelAdapter having been created by
 * initRecyclerView by the time the response arrives. updateLevelFromBean fills the header from the
 * parsed user record.
 */
package com.milavia.valvilix.mine.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.beans.LiveLevelSetting;
import com.milavia.valvilix.beans.LiveVipLevelBean;
import com.milavia.valvilix.mine.adapter.LiveLevelManifestAdapter;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.utils.gson.NullStringEmptyTypeAdapterFactory;
import com.google.gson.GsonBuilder;

import app.core.base.util.ScreenUtils;
import app.game.common.ToastUtil;
import app.net.request.RequestBuilder;
import app.net.http.ResponseCallback;
import app.net.http.ApiClient;
import app.game.common.ResponseParser;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class LiveVipManifestActivity extends BaseActivity {

    /**
     * Label for the current exp; updateLevelFromBean moves its left margin so the label follows
     * the filled end of the progress bar.
     */
    public TextView expText;
    public TextView differenceText;
    public ImageView currentLevelImage;
    public ProgressBar progressBar;
    /**
     * The same list instance is handed to the adapter, and the callback fills it in place, so
     * replacing it with a new list would leave the adapter showing the old one.
     */
    public List<LiveLevelSetting> levelSettings;
    public RecyclerView recyclerView;
    public LiveLevelManifestAdapter levelAdapter;

    @Override
    public void initViews(Bundle savedInstancedState) {
        titleBar.setTitleText(getString(R.string.level_manifest));
        titleBar.setBackground(null);
        TextView currentLevelText = findViewById(R.id.tv_current_level);
        expText = findViewById(R.id.tv_value);
        TextView expTipText = findViewById(R.id.tv_value_tip);
        differenceText = findViewById(R.id.tv_difference_value);
        progressBar = findViewById(R.id.progress_bar);
        recyclerView = findViewById(R.id.recyclerView);
        currentLevelImage = findViewById(R.id.iv_current_level);
        ImageView ivLevelExplanation = findViewById(R.id.iv_level_explanation);
        String imei = MyApplication.getImei();
        // The value from MyApplication.getImei() is matched by substring in the order zh, en, vi,
        // and the first match wins; a value containing none of them gets the same image as vi.
        if (imei.contains("zh")) {
            ivLevelExplanation.setImageResource(R.mipmap.ic_level_explanation_zh);
        } else if (imei.contains("en")) {
            ivLevelExplanation.setImageResource(R.mipmap.ic_level_explanation_en);
        } else if (imei.contains("vi")) {
            ivLevelExplanation.setImageResource(R.mipmap.ic_level_explanation_vi);
        } else {
            ivLevelExplanation.setImageResource(R.mipmap.ic_level_explanation_vi);
        }


        // Created before both calls below because the request callback and the adapter both use
        // this list.
        levelSettings = new ArrayList<>();
        loadVipData();
        initRecyclerView();
    }



    public final void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        levelAdapter = new LiveLevelManifestAdapter(activity, levelSettings);
        recyclerView.setAdapter(levelAdapter);
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_live_vip;
    }

    public final void loadVipData() {
        showLoading();
        // The request path is the getImei() value, a slash, then liveLevelApi, under outApiUrl;
        // the stream token goes as tk.
        RequestBuilder requestBuilder = ApiClient.getInstance().getLanguageRequest(
                ConstantsUtil.outApiUrl, MyApplication.getImei() + "/" + ConstantsUtil.liveLevelApi);
        requestBuilder.addParam("tk", MyApplication.getStreamToken());
        requestBuilder.addParam("aid", 0);
        requestBuilder.addAuthorization();
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                try {
                    String string = response.string();
                    JSONObject object = new JSONObject(string);
                    // Only code 20000 counts as success; any other code shows the server's "ms"
                    // text as a toast and leaves the list and header untouched.
                    if (object.getInt("code") == 20000) {
                        // The user record comes from et.user and is parsed by Gson with
                        // NullStringEmptyTypeAdapterFactory registered; the levels come from
                        // et.list as a LiveLevelSetting array.
                        LiveVipLevelBean data = new GsonBuilder().registerTypeAdapterFactory(new NullStringEmptyTypeAdapterFactory<LiveVipLevelBean>()).create().fromJson(object.optJSONObject("et").optString("user"), LiveVipLevelBean.class);
                        // addAll appends to whatever the list already holds, and nothing here
                        // clears it first.
                        levelSettings.addAll(ResponseParser.parseJsonArray(object.optJSONObject("et").optString("list"), LiveLevelSetting[].class));
                        updateLevelFromBean(data);
                        levelAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(object.optString("ms"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try/catch, so the loader is dismissed on success, on a
                // non-success code and on a parse exception alike.
                hideLoading();
            }

            @Override
            public void onError(Throwable t) {
                hideLoading();
            }
        });
    }

    public final void updateLevelFromBean(LiveVipLevelBean data) {
        // Looks up a mipmap named "vip_" plus the level, e.g. level 3 gives vip_3; getIdentifier
        // returns 0 when no such resource exists, and the badge is then left unchanged.
        int imgResId = activity.getResources().getIdentifier("vip_" + data.getLevel(), "mipmap", activity.getPackageName());
        if (imgResId > 0)
            Glide.with(activity).load(imgResId).into(currentLevelImage);
        progressBar.setMax(data.getNextTargetExp());
        differenceText.setText(getString(R.string.distance_upgrade) + data.getNextLevelExp());
        expText.setText(data.getExp() + "");
        // The earned part is the target minus the exp still needed, e.g. target 1000 with 250 to
        // go gives progress 750 out of a max of 1000.
        int nowDSelectedScore = data.getNextTargetExp() - data.getNextLevelExp();
        progressBar.setProgress(nowDSelectedScore);
        // Multiplying before dividing keeps integer precision: a 600 px bar gives 600 * 750 / 1000
        // = 450 px. If the bar has not been laid out yet its width is 0, and the label stays at
        // the base offset.
        int w = progressBar.getWidth() * nowDSelectedScore / (data.getNextTargetExp());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) expText.getLayoutParams();
        // The label is shifted 20dp past the filled width, e.g. 450 px plus dp2px(20).
        layoutParams.leftMargin = w + ScreenUtils.dp2px(20.0F);
        expText.setLayoutParams(layoutParams);
    }
}
