/*
 * Shows game categories in a full-screen dialog as swipeable tabs, each tab being a
 * GameLabListFragment for one category. onCreateView binds the views and then posts the game-list
 * request. The response is parsed into a ResultGameBean, and populateTabs builds one child
 * fragment per category and hands them to the ViewPager through GameTabAdapter, which reads
 * tabFragments and result at matching indexes. Taps on a game, the recharge image or the center
 * image go to GameLabClickListener with a type code. The refresh text shows request errors and
 * retries the request when tapped.
 */
package com.milavia.valvilix.live.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.dc6.live.R;
import com.milavia.baselibrary.widgets.SlidingTabLayout;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.beans.GameBean;
import com.milavia.valvilix.beans.MobileUniversalGameConfigs;
import com.milavia.valvilix.beans.ResultGameBean;
import com.wang.avi.AVLoadingIndicatorView;

import app.game.common.ApiConfig;
import app.game.common.PrefsStore;
import app.game.common.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;
import app.ui.alert.AlertDialogBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameLabFragment extends DialogFragment implements GameLabListFragment.OnGameJumpClickListener {
    public View rootView;
    public Context context;
    public SlidingTabLayout tabLayout;
    public TextView refreshText;
    public TextView balanceText;
    public AVLoadingIndicatorView loadingView;
    public ViewPager viewPager;
    public GameLabFragment.GameLabClickListener clickListener;
    /**
     * One child fragment per category, in the same order as result's list; it is rebuilt on each
     * successful load.
     */
    public ArrayList<Fragment> tabFragments = new ArrayList<>();
    /**
     * The latest parsed game list; its category names are the tab titles.
     */
    public ResultGameBean result;
    /**
     * Built in initViews; onStop dismisses it and clears the field, so a later stop does not
     * dismiss it again.
     */
    public AlertDialogBuilder pollingTask;
    public GameTabAdapter pagerAdapter;

    /**
     * Index of the page most recently selected in the ViewPager.
     */
    public int selectedPage;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen style has to be set here, before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fgm_game_live_layout, container, false);
        context = getContext();

        initViews();

        // The request is sent after initViews because its callbacks use loadingView and
        // refreshText.
        requestGameList();

        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // A dim amount of 0 keeps the content behind the dialog from being darkened.
            params.dimAmount = 0.0F;
            window.setAttributes(params);
        }

    }


    @Override
    public void onStop() {
        super.onStop();
        if (pollingTask != null) {
            pollingTask.dismiss();
        }
        pollingTask = null;

    }

    public void setOnGameLabClickListener(GameLabFragment.GameLabClickListener listener) {
        this.clickListener = listener;
    }

    // Resets DialogFragment's internal flags by reflection so the dialog can be added with state loss allowed.
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onGameJump(MobileUniversalGameConfigs gameBean) {
        if (clickListener != null) {
            clickListener.onGameLabClick(0, gameBean);
        }
        dismiss();

    }


    public final void initViews() {
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.fgm_game_tab);
        refreshText = (TextView) rootView.findViewById(R.id.fgm_game_tv_refresh);
        balanceText = (TextView) rootView.findViewById(R.id.fgm_game_tv_balance);
        // The balance is read once from stored preferences while binding views; reloading the list
        // does not refresh it.
        balanceText.setText(String.valueOf(PrefsStore.getHuaBalance(context)));
        refreshText.setOnClickListener(this::onRefreshClick);
        // Tapping the container closes the dialog.
        rootView.findViewById(R.id.fgm_game_live_container).setOnClickListener(this::onCloseClick);
        rootView.findViewById(R.id.fgm_game_img_center).setOnClickListener(this::onCenterClick);
        rootView.findViewById(R.id.fgm_game_img_recharge).setOnClickListener(this::onRechargeClick);

        loadingView = (AVLoadingIndicatorView) rootView.findViewById(R.id.dialog_av_loading_indicator);
        // The loader starts visible because the list request is sent right after the views are
        // bound.
        loadingView.setVisibility(View.VISIBLE);
        viewPager = (ViewPager) rootView.findViewById(R.id.fgm_game_vp);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedPage = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The built dialog is kept in pollingTask so that onStop can dismiss it.
        AlertDialogBuilder dialog = new AlertDialogBuilder(context);
        dialog.build();
        pollingTask = dialog;

    }


    private void onCloseClick(View v) {
        dismiss();
    }

    private void onCenterClick(View v) {
        if (clickListener != null) {
            clickListener.onGameLabClick(2, null);
        }
    }

    private void onRechargeClick(View v) {
        if (clickListener != null) {
            clickListener.onGameLabClick(1, null);
        }
    }

    private void onRefreshClick(View v) {
        requestGameList();
    }


    /**
     * Posts sessionId, currency, username and lang from stored preferences to the game-list
     * endpoint. A parse failure or network error hides the loader and shows a retry message in the
     * refresh text, whose click calls this method again.
     */
    public final void requestGameList() {
        loadingView.setVisibility(View.VISIBLE);
        refreshText.setVisibility(View.GONE);
        String imei = MyApplication.getImei();
        String country;
        // lang comes from substrings of the device id: one containing "en" gives "en", checked
        // first so it wins over "CN"; one containing "CN" gives "cn"; anything else gives "vn".
        if (imei.contains("en")) {
            country = "en";
        } else if (imei.contains("CN")) {
            country = "cn";
        } else {
            country = "vn";
        }

        String methodPath = "/api/game/gameList";

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionId", PrefsStore.getSessionId(context));
            jsonObject.put("currency", PrefsStore.getIdModCurrency(context));
            jsonObject.put("username", PrefsStore.getUserName(context));
            jsonObject.put("lang", country);
        } catch (JSONException e) {
            // A JSON failure only shows a toast; the request is still sent with whatever fields
            // were put before it.
            e.printStackTrace();
            ToastUtil.show(context, getString(R.string.tv_params_error));
        }
        String username = "请求游戏列表界面 >> " + jsonObject.toString();

        JsonRequestBuilder requestBuilder = ApiClient.getInstance().postLanguageRequest(ApiConfig.apiUrl, methodPath);
        requestBuilder.setJsonBody(jsonObject.toString());

        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                // The loader is hidden before parsing, so it also disappears when parsing fails.
                loadingView.setVisibility(View.GONE);
                try {
                    String jsonString = body.string();
                    parseGameList(jsonString);
                } catch (Exception e) {
                    e.printStackTrace();
                    String message = ">>>>>3 " + e.getMessage();
                    showErrorText(context.getString(R.string.tv_request_refresh));
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingView.setVisibility(View.GONE);
                showErrorText(context.getString(R.string.tv_request_error_refresh));
            }
        });
    }

    /**
     * ErrorCode defaults to -1 when absent, so a response without it takes the error branch and
     * toasts ErrorMsg, an empty string if that is also missing. A missing data array, or a
     * category with no gameList array, throws to the caller, which shows the retry text.
     */
    public final void parseGameList(String jsonString) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonString);
        int errorCode = jsonObject.optInt("ErrorCode", -1);
        if (errorCode == 0) {
            JSONArray resultJsonArray = jsonObject.optJSONArray("data");
            if (resultJsonArray == null) {
                throw new Exception("no data");
            }
            List<GameBean> resultList = new ArrayList<>();

            // Each category becomes a GameBean with its layout style, name and games; missing
            // string fields become empty strings and a missing layoutStyle becomes 0.
            for (int index = 0; index < resultJsonArray.length(); index++) {
                List<MobileUniversalGameConfigs> items = new ArrayList<>();
                JSONObject categoryJsonObject = resultJsonArray.getJSONObject(index);
                GameBean categoryBean = new GameBean();
                categoryBean.setLayoutStyle(categoryJsonObject.optInt("layoutStyle"));
                categoryBean.setName(categoryJsonObject.optString("categoryName"));
                JSONArray gameListJsonArray = categoryJsonObject.getJSONArray("gameList");
                for (int itemIndex = 0; itemIndex < gameListJsonArray.length(); itemIndex++) {
                    JSONObject itemJsonObject = gameListJsonArray.getJSONObject(itemIndex);
                    MobileUniversalGameConfigs item = new MobileUniversalGameConfigs();
                    item.setId(itemJsonObject.optString("id"));
                    item.setName(itemJsonObject.optString("name"));
                    item.setCategory(itemJsonObject.optString("category"));
                    item.setLogo(itemJsonObject.optString("logo"));
                    item.setGameLogin(itemJsonObject.optString("gameLogin"));
                    items.add(item);
                }
                categoryBean.setMobileUniversalGameConfigs(items);
                resultList.add(categoryBean);
            }

            result = new ResultGameBean();
            result.setResult(resultList);
            populateTabs();
        } else {
            String errorMessage = jsonObject.optString("ErrorMsg");
            ToastUtil.show(context, errorMessage);
        }
    }

    public final void populateTabs() {
        // An empty list keeps the current tabs; since requestGameList already hid the refresh
        // text, no error is shown either.
        if (result == null || result.getResult() == null || result.getResult().size() < 1) {
            return;
        }
        refreshText.setVisibility(View.GONE);
        refreshText.setText("");
        tabFragments.clear();
        for (int index = 0; index < result.getResult().size(); index++) {
            GameLabListFragment gameLabListFragment = GameLabListFragment.newInstance(index, result.getResult().get(index));
            gameLabListFragment.setOnGameJumpClickListener(this);
            tabFragments.add(gameLabListFragment);
        }
        // A new adapter on each load replaces all pages, and only the visible tab is resumed.
        pagerAdapter = new GameTabAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The pager does not save or restore its own view state.
        viewPager.setSaveEnabled(false);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }


    public final void showErrorText(String text) {
        refreshText.setVisibility(View.VISIBLE);
        refreshText.setText(text);
    }


    /**
     * Pages come from tabFragments and titles from result at the same index, so both have to be
     * filled together, as populateTabs does.
     */
    public class GameTabAdapter extends FragmentStatePagerAdapter {
        public GameTabAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return result.getResult().get(position).getName();
        }
    }

    public interface GameLabClickListener {
        // clickType: 0 for a game, 1 for recharge, 2 for the game center
        void onGameLabClick(int clickType, MobileUniversalGameConfigs gameBean);
    }
}
