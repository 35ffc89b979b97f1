/*
 * Builds the profile page: avatar, user name, VIP level with a progress bar toward the next level,
 * and a list driven by MineRecyclerAdapter. initViews first fills the header from values cached in
 * PrefsStore, then starts two network requests. The VIP request writes the level figures back into
 * PrefsStore and redraws the header through updateVipViews. The balance request stores the
 * balances and passes one of them to the adapter. PrefsStore is the state these paths share, and
 * initViews uses views that bindRootView assigns, so bindRootView has to run first.
 */
package com.milavia.valvilix.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.LiveVipLevelBean;
import com.milavia.valvilix.mine.adapter.MineRecyclerAdapter;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.utils.gson.NullStringEmptyTypeAdapterFactory;
import com.google.gson.GsonBuilder;

import app.game.common.PrefsStore;
import app.game.common.ToastUtil;
import app.game.common.ApiConfig;
import app.net.request.JsonRequestBuilder;
import app.net.request.RequestBuilder;
import app.net.http.ResponseCallback;
import app.net.http.ApiClient;
import ui.popup.ViewSizer;
import app.analytics.AnalyticsTracker;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment<NoViewModel> implements View.OnClickListener, MineRecyclerAdapter.OnCollectionClickListener {
    /**
     * These view and adapter references are null until bindRootView assigns them, so any method
     * that uses them must run after binding.
     */
    public TextView nameView;
    public ImageView avatarView;
    public TextView levelView;
    public TextView descriptionView;
    public RecyclerView recyclerView;
    public MineRecyclerAdapter adapter;
    public ProgressBar vipProgress;

    public MineFragment() {
      // Required empty public constructor
    }

    /**
     * Redraws only the adapter row at position 2; other rows keep their current binding.
     */
    public void refreshVipItem() {
      adapter.notifyItemChanged(2);
    }

    public static MineFragment newInstance() {
      Bundle args = new Bundle();
      MineFragment fragment = new MineFragment();
      fragment.setArguments(args);
      return fragment;
    }

    @Override
    public int getLayoutId() {
      return R.layout.fgm_mine;
    }

    @Override
    public void bindRootView(Object savedInstanceState, View rootView) {
      ViewSizer.applyTransparentBackground(getContext(), rootView.findViewById(R.id.frame_status_bar));
        avatarView = rootView.findViewById(R.id.iv_avatar);
        avatarView.setOnClickListener(this);
        levelView = rootView.findViewById(R.id.tv_level);
        nameView = rootView.findViewById(R.id.tv_name);
        descriptionView = rootView.findViewById(R.id.tv_description1);
        vipProgress = rootView.findViewById(R.id.vip_level);

        recyclerView = rootView.findViewById(R.id.recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new MineRecyclerAdapter(getContext(), getLifecycleActivity());
        adapter.setCollectionListener(this);
        recyclerView.setAdapter(adapter);
    }

    @SuppressLint({"StringFormatInvalid", "SetTextI18n"})
    @Override
    public void initViews(Bundle savedInstanceState) {
      avatarView.setImageResource(R.mipmap.avatar);
      // Shows the cached level straight away; updateVipViews writes it again once the server
      // responds.
      levelView.setText("VIP" + PrefsStore.getCurrentLevel(context));
      nameView.setText((String) PrefsStore.getPreference(getContext(), "userName",
          getString(R.string.nick_default)));
      updateVipViews();
      loadVipLevel();
      refreshBalance();
    }

    @SuppressLint("SetTextI18n")
    public final void updateVipViews() {
      // The tip gets two arguments: the points still needed and the next level, which is the
      // current level plus one, so level 3 shows 4.
      int needCountValue = PrefsStore.getNextLevelNeed(context);
      descriptionView.setText(String.format(getString(R.string.tv_vip_LevelNeed_tip), needCountValue,
          PrefsStore.getCurrentLevel(
              context) + 1));

      // The bar runs from 0 to the next target, and progress is target minus the amount still
      // needed. With a target of 1000 and 300 still needed, the bar shows 700 of 1000.
      int nextLevelNeedEnd = PrefsStore.getNextLevelNeedEnd(context);
      vipProgress.setMax(nextLevelNeedEnd);
      vipProgress.setProgress(nextLevelNeedEnd - needCountValue);
      levelView.setText("VIP" + PrefsStore.getCurrentLevel(context));
    }

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        default:
          break;
      }
    }

    /**
     * onPause and onResume report page end and page start under the same page name, so each
     * visible stretch of the page is tracked as one pair.
     */
    @Override
    public void onPause() {
      super.onPause();
      AnalyticsTracker.onPageEnd("MineFragment");
    }

    @Override
    public void onResume() {
      super.onResume();
      AnalyticsTracker.onPageStart("MineFragment");
    }

    /**
     * The adapter calls this when a collection item is tapped, and the displayed balance is then
     * fetched again.
     */
    @Override
    public void onCollectionClick() {
      //刷新余额
      refreshBalance();
    }

    public final void refreshBalance() {
        JSONObject jsonObject = new JSONObject();
        try {
          // If the body cannot be built, the method shows an error and returns before any request
          // is made.
          jsonObject.put("webId", ApiConfig.webId);
          jsonObject.put("userId", PrefsStore.getUserId(getContext()));
        } catch (JSONException e) {
          e.printStackTrace();
          ToastUtil.showError(getContext(), getString(R.string.tv_params_error));
          return;
        }

        // Sends the webId and userId as a JSON body with POST.
        JsonRequestBuilder accounts =
            ApiClient.getInstance().postLanguageRequest(ApiConfig.baseUrl, "/api/live/getBalance");
        accounts.setJsonBody(jsonObject.toString());
        accounts.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                hideLoading();
                try {
                    String str = responseBody.string();
                    JSONObject object = new JSONObject(str);
                    // A missing ErrorCode defaults to -1, so it counts as a failure. Any non-zero
                    // code is dropped without a message.
                    int error_code = object.optInt("ErrorCode", -1);
                    if (0 == error_code) {
                        object = object.getJSONObject("data");
                        // optDouble gives NaN when the key is absent, and NaN would then be saved
                        // as the balance.
                        double balance = object.optDouble("balance");
                        PrefsStore.setBalance(getContext(), balance);

                        // The stored value is read through optLong, so any fractional part is
                        // dropped there. The adapter receives the full double.
                        double huaBalance = object.optDouble("huaBalance");
                        PrefsStore.setHuaBalance(getContext(), object.optLong("huaBalance"));
                        adapter.updateBalance(huaBalance);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                hideLoading();
            }
        });
    }

  public final void loadVipLevel() {
    // The path is the device IMEI, then a slash, then the level endpoint. The stream token and an
    // aid of 0 go in as query parameters.
    RequestBuilder builder =
        ApiClient.getInstance().getLanguageRequest(ConstantsUtil.outApiUrl,
        MyApplication.getImei() + "/" + ConstantsUtil.liveLevelApi);
    builder.addParam("tk", MyApplication.getStreamToken());
    builder.addParam("aid", 0);
    builder.addAuthorization();
    builder.execute(new ResponseCallback<ResponseBody>() {
      @Override
      public void onSuccess(ResponseBody responseBody) {
        try {
          String jsonStr = responseBody.string();
          JSONObject objectForVip = new JSONObject(jsonStr);

          // 20000 is the only success code. Any other code shows the server's "ms" text.
          if (objectForVip.getInt("code") == 20000) {
            JSONObject etJo = objectForVip.optJSONObject("et");
            String userStr = etJo.optString("user");
            // The "user" field holds the level data as a string, which Gson turns into the bean
            // through the registered type adapter factory.
            LiveVipLevelBean liveVipLevelBean = new GsonBuilder()
                .registerTypeAdapterFactory(new NullStringEmptyTypeAdapterFactory<LiveVipLevelBean>())
                .create()
                .fromJson(userStr,
                    LiveVipLevelBean.class);

            // All three values are saved before updateVipViews runs, because that method reads
            // them back from PrefsStore.
            PrefsStore.setNextLevelNeed(getContext(), liveVipLevelBean.getNextLevelExp());
            PrefsStore.setNextLevelNeedEnd(getContext(), liveVipLevelBean.getNextTargetExp());
            PrefsStore.setCurrentLevel(getContext(), liveVipLevelBean.getLevel());
            updateVipViews();
          } else {
            ToastUtil.showMessage(objectForVip.optString("ms"));
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        // This runs after either branch and after a caught exception, so the loading state is
        // always cleared on a response.
        hideLoading();
      }

      @Override
      public void onError(Throwable t) {
        hideLoading();
      }
    });
  }
}
