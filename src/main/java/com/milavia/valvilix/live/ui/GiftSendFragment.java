package com.milavia.valvilix.live.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog.CustomDialog;
import app.core.base.util.NumberUtils;
import app.game.common.ApiConfig;
import app.game.common.IntentLauncher;
import app.game.common.PrefsStore;
import app.game.common.ToastUtil;
import app.game.common.WalletRequests;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.live.GiftSendAdapter;
import com.milavia.valvilix.live.bean.GiftModel;
import com.milavia.valvilix.live.grid.PagerGridLayoutManager;
import com.milavia.valvilix.live.grid.PagerGridSnapHelper;
import com.milavia.valvilix.mine.adapter.MineRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftSendFragment extends DialogFragment implements View.OnClickListener, PagerGridLayoutManager.OnPageChangeListener2,
        GiftSendAdapter.GiftSelectListener, MineRecyclerAdapter.OnCollectionClickListener {

    public View rootView;
    public Context context;
    public LinearLayout dotsContainer;
    public TextView countText;
    public TextView priceText;
    public LinearLayout moneyContainer;
    public GiftSendAdapter adapter;
    public List<GiftModel> gifts = new ArrayList<>();
    /**
     * Quantity to send. It starts at 1 and is changed only by setCount through the quick-amount
     * buttons.
     */
    public int count = 1;
    /**
     * Set to the first gift when the data loads, and then to whatever the adapter reports. A null
     * value makes the send button do nothing.
     */
    public GiftModel selectedGift = null;
    public OnGiftItemClickListener itemClickListener;
    public ImageView refreshImage;
    public ObjectAnimator rotateAnimator;

    public static GiftSendFragment newInstance() {
        Bundle args = new Bundle();
        GiftSendFragment fragment = new GiftSendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPageCountChanged(int pageCount) {

    }

    @Override
    public void onCollectionClick() {
        fetchBalance();
    }

    @Override
    public void onGiftSelected(GiftModel giftData) {
        String message = "gift >>> " + giftData.getGiftName();
        selectedGift = giftData;
    }

    @Override
    public void onPageSelected(int index) {
        for (int i = 0; i < dotsContainer.getChildCount(); i++) {
            dotsContainer.getChildAt(i).setSelected(false);
        }
        if (index >= dotsContainer.getChildCount()) return;
        dotsContainer.getChildAt(index).setSelected(true);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbox_tv_send:
                if (itemClickListener == null) break;
                // Sends only if the stored balance still covers count times the gift price. For
                // example, a balance of 500 with price 30 covers count 10 (500 − 300 = 200 ≥ 0),
                // but count 66 needs 1980 and opens the recharge tip instead.
                if (selectedGift == null) return;
                if (NumberUtils.subtract(PrefsStore.getHuaBalance(context), count * selectedGift.getGiftPrice()) >= 0.0) {
                    ToastUtil.show(getString(R.string.gift_sending_s));
                    itemClickListener.onGiftSend(selectedGift, count);
                } else {
                    //显示充值提示
                    showRechargeTip();
                }
                break;
            // Both recharge entries report pay type 1 and the exchange entry reports type 2. The
            // panel closes only when a listener is present to take the choice.
            case R.id.toolbox_tv_recharge:
            case R.id.iv_topup_first:
                if (itemClickListener != null) {
                    itemClickListener.onPayTypeSelected(1);
                    dismiss();
                }
                break;
            case R.id.iv_huabi_change:
                if (itemClickListener != null) {
                    itemClickListener.onPayTypeSelected(2);
                    dismiss();
                }
                break;
            case R.id.fgm_gift_send_rl_container:
                dismiss();
                break;
            case R.id.chat_gift_money_1314:
                setCount(1314);
                break;
            case R.id.chat_gift_money_520:
                setCount(520);
                break;
            case R.id.chat_gift_money_188:
                setCount(188);
                break;
            case R.id.chat_gift_money_66:
                setCount(66);
                break;
            case R.id.chat_gift_money_30:
                setCount(30);
                break;
            case R.id.chat_gift_money_10:
                setCount(10);
                break;
            case R.id.chat_gift_money_1:
                setCount(1);
                break;
            // The quantity label toggles the quick-amount row. Picking an amount hides the row
            // again in setCount.
            case R.id.tv_num:
                if (moneyContainer.getVisibility() == View.VISIBLE) {
                    moneyContainer.setVisibility(View.GONE);
                } else {
                    moneyContainer.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_balance_refresh:
                //余额信息刷新，，，
                rotateAnimator.start();
                refreshImage.setEnabled(false);
                WalletRequests.collectAllBalances(context, null, this);
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    public final void setCount(int count) {
        moneyContainer.setVisibility(View.GONE);
        this.count = count;
        countText.setText("" + this.count);
    }

    @SuppressLint("SetTextI18n")
    public void setPrice(long price) {
        priceText.setText("" + price);
    }

    public final void showRechargeTip() {
        CustomDialog dialog = CustomDialog.getInstance(context);
        dialog.showMessage(context.getString(R.string.live_recharge_tip), this::onRechargeResult);
        dialog.show();
    }

    /**
     * Launches the recharge screen only when the dialog was confirmed with type 1. This assumes
     * the context is an Activity, since it is cast to check isFinishing.
     */
    private void onRechargeResult(boolean submit, Integer type) {
        if (submit && 1 == type) {
            if (!((Activity) context).isFinishing()) {
                IntentLauncher.startRecharge(context);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fgm_gift_send_layout,
                container, false);
        context = getContext();
        initViews();
        initData();
        return rootView;
    }

    @Override
    public void onStart() {
        // A dim amount of 0 keeps the screen behind the full-screen dialog undarkened.
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.0f;
            window.setAttributes(params);
        }
    }

    public void setOnGiftItemClickListener(OnGiftItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Sets DialogFragment's private mDismissed to false and mShownByMe to true through
        // reflection. If either field cannot be reached, the stack trace is printed and the
        // fragment is added anyway.
        try {
            Field dismissedField = DialogFragment.class.getDeclaredField("mDismissed");
            dismissedField.setAccessible(true);
            dismissedField.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shownByMeField = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMeField.setAccessible(true);
            shownByMeField.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss does not throw when the activity state is already saved, unlike
        // a plain commit.
        ft.commitAllowingStateLoss();
    }

    @SuppressLint("SetTextI18n")
    public final void initViews() {
        View rlContainer = rootView.findViewById(R.id.fgm_gift_send_rl_container);
        RecyclerView pager = rootView.findViewById(R.id.toolbox_pagers_face);
        dotsContainer = rootView.findViewById(R.id.face_dots_container);
        countText = rootView.findViewById(R.id.tv_num);
        priceText = rootView.findViewById(R.id.toolbox_tv_price);
        TextView recharge = rootView.findViewById(R.id.toolbox_tv_recharge);
        TextView cardChangeTV = rootView.findViewById(R.id.iv_huabi_change);
        TextView send = rootView.findViewById(R.id.toolbox_tv_send);
        ImageView topupFirst = rootView.findViewById(R.id.iv_topup_first);
        refreshImage = rootView.findViewById(R.id.iv_balance_refresh);
        moneyContainer = rootView.findViewById(R.id.chat_gift_money_container);
        LinearLayout money1314 = rootView.findViewById(R.id.chat_gift_money_1314);
        LinearLayout money520 = rootView.findViewById(R.id.chat_gift_money_520);
        LinearLayout money188 = rootView.findViewById(R.id.chat_gift_money_188);
        LinearLayout money66 = rootView.findViewById(R.id.chat_gift_money_66);
        LinearLayout money30 = rootView.findViewById(R.id.chat_gift_money_30);
        LinearLayout money10 = rootView.findViewById(R.id.chat_gift_money_10);
        LinearLayout money1 = rootView.findViewById(R.id.chat_gift_money_1);
        moneyContainer.setVisibility(View.GONE);

        // Picks the top-up image by whether the string from getImei contains "zh" or "vi". Any
        // other value gets the default image.
        if (MyApplication.getImei().contains("zh")) {
            topupFirst.setImageResource(R.mipmap.ic_topup_first_zh);
        } else if (MyApplication.getImei().contains("vi")) {
            topupFirst.setImageResource(R.mipmap.ic_topup_first_vi);
        } else {
            topupFirst.setImageResource(R.mipmap.ic_topup_first);
        }
        countText.setText("1");
        count = 1;
        // initDots assumes 8 gifts per page, so its divisor has to match the page size this
        // manager produces.
        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(2, 4, 1);
        layoutManager.setOnPageChangeListener(this);
        pager.setLayoutManager(layoutManager);
        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        pageSnapHelper.attachToRecyclerView(pager);
        // Built over the still-empty gifts list. initData parses the cached list and passes it in
        // with setGifts.
        adapter = new GiftSendAdapter(context, gifts);
        adapter.setListener(this);
        pager.setAdapter(adapter);

        // Shows the cached huaBalance until fetchBalance replaces it with a fresh value.
        priceText.setText(PrefsStore.getHuaBalance(context) + "");
        send.setOnClickListener(this);
        recharge.setOnClickListener(this);
        cardChangeTV.setOnClickListener(this);
        rlContainer.setOnClickListener(this);
        refreshImage.setOnClickListener(this);
        money1314.setOnClickListener(this);
        money520.setOnClickListener(this);
        money188.setOnClickListener(this);
        money66.setOnClickListener(this);
        money30.setOnClickListener(this);
        money10.setOnClickListener(this);
        money1.setOnClickListener(this);
        countText.setOnClickListener(this);
        topupFirst.setOnClickListener(this);
    }

    public final void initData() {
        // Turns once per second and repeats forever, so only cancel() in fetchBalance's callbacks
        // stops it.
        rotateAnimator = ObjectAnimator.ofFloat(refreshImage, "rotation", 0f, 360f);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        String json = PrefsStore.getGiftData(context);
        Type type = new TypeToken<List<GiftModel>>() {
        }.getType();
        // Gson gives null for a null or empty cache string. In that case no dots are built and no
        // gift is preselected.
        gifts = new Gson().fromJson(json, type);
        if (gifts != null) {
            initDots();
        }
        adapter.setGifts(gifts);
        if (gifts != null && gifts.size() > 0) {
            selectedGift = gifts.get(0);
        }
    }

    /**
     * Each dot's view id is its page index, starting at 0.
     */
    public final ImageView createDot(int id) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dotView = inflater.inflate(R.layout.dot_image, null);
        ImageView dot = dotView.findViewById(R.id.face_dot);
        dot.setId(id);
        return dot;
    }

    public final void initDots() {
        // Adds one dot per page of 8 gifts, at least one: 10 gifts give 2 dots, 8 give 1 and 0
        // give 1. The first dot starts selected.
        int pages = (gifts.size() - 1) / 8;
        // The dot size and margins are raw pixels, not density-scaled.
        LinearLayout.LayoutParams contentLayout = new LinearLayout.LayoutParams(16, 16);
        contentLayout.setMargins(10, 0, 10, 0);
        for (int i = 0; i <= pages; i++) {
            dotsContainer.addView(createDot(i), contentLayout);
        }
        if (dotsContainer.getChildCount() > 0) {
            dotsContainer.getChildAt(0).setSelected(true);
        }
    }

    public final void fetchBalance() {
        // A failure to build the request body shows a toast and returns. No request is sent, so
        // the refresh spinner is not stopped on this path.
        JSONObject object = new JSONObject();
        try {
            object.put("webId", ApiConfig.webId);
            object.put("userId", PrefsStore.getUserId(getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast(getContext(), getString(R.string.tv_params_error));
            return;
        }
        JsonRequestBuilder builder = ApiClient.getInstance().postLanguageRequest(ApiConfig.baseUrl, "/api/live/getBalance");
        builder.setJsonBody(object.toString());
        builder.execute(new ResponseCallback<ResponseBody>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(ResponseBody response) {
                //结束刷新
                refreshImage.setEnabled(true);
                rotateAnimator.cancel();
                try {
                    String str = response.string();
                    String log = "余额信息 str >> " + str;
                    JSONObject jo = new JSONObject(str);
                    // A missing ErrorCode reads as -1, so only an explicit 0 updates the display
                    // and the cached balances. Parse failures are printed and otherwise ignored.
                    int status = jo.optInt("ErrorCode", -1);
                    if (status == 0) {
                        //获取状态正常，处理余额信息
                        JSONObject data = jo.getJSONObject("data");
                        long halfBalance = data.optLong("huaBalance");
                        priceText.setText(halfBalance + "");
                        PrefsStore.setBalance(getContext(), data.optDouble("balance"));
                        PrefsStore.setHuaBalance(getContext(), data.optLong("huaBalance"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                //结束刷新
                refreshImage.setEnabled(true);
                rotateAnimator.cancel();
            }
        });
    }

    /**
     * Implemented by the host to receive a send (gift and quantity) or a payment choice (1 for
     * recharge, 2 for exchange).
     */
    public interface OnGiftItemClickListener {
        void onGiftSend(GiftModel gift, int count);

        void onPayTypeSelected(int type);
    }
}
