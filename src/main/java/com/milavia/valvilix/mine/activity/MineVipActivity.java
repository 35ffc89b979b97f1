/*
 * Shows the user's VIP level page: a header filled from stored preferences, a level image, and a
 * two-column grid of four reward cards for the level being browsed. Loading is a chain of
 * callbacks: setUserInfo calls signin, whose success stores the VIP info and calls getLevelBonus,
 * whose success keeps the bonus and passes the stored level JSON to getLevels, which picks the
 * user's current level and draws it through showLevel. The previous and next buttons move
 * selectedLevelIndex one step and redraw. Claiming a weekly or monthly reward, or signing in from
 * the dialog, reruns signin so the whole chain refreshes.
 */
package com.milavia.valvilix.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.BaseResponse;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.LevelBonus;
import com.milavia.valvilix.beans.VipLevelItem;
import com.milavia.valvilix.beans.VipUserLevelBean;
import com.milavia.valvilix.mine.adapter.MineVipAdapter;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.signin.SignInDialog;
import app.game.common.PrefsStore;
import app.game.common.ResponseParser;
import app.game.common.TextStyler;
import app.game.common.ToastUtil;
import app.net.request.JsonRequestBuilder;
import app.net.request.RequestBuilder;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * VIP page.
 */
public class MineVipActivity extends BaseActivity<NoViewModel> implements View.OnClickListener {


    private RecyclerView recyclerView;
    private MineVipAdapter vipAdapter;
    /**
     * Backing list handed to the adapter. showLevel fills it once with four cards in the fixed
     * order upgrade, week, month, sign, and afterwards only updates them in place by position, so
     * this same list instance must stay attached to the adapter.
     */
    private List<VipLevelItem> vipLevelItemList = new ArrayList<>();
    /**
     * Level currently browsed with the previous/next buttons; reset to currentLevelIndex each time
     * getLevels runs.
     */
    private int selectedLevelIndex;
    /**
     * The user's own level as read from PrefsStore, passed into each card when the cards are first
     * built.
     */
    private int currentLevelIndex;
    /**
     * Replaced wholesale by getLevels with the parsed level list; showLevel searches it by level
     * number, not by list position.
     */
    private List<VipUserLevelBean> vipUserLevelBeanList = new ArrayList<>();
    private LinearLayout llPrevious;
    private LinearLayout llNext;

    private ProgressBar progressBar;
    private TextView tvVipEnd;
    private TextView tvVipStart;

    private TextView tvUserName;
    private TextView tvLevel;
    private TextView tvExperience;

    private ImageView ivLevel;
    private TextView tvTips;
    private ImageView ivPrevious;
    private TextView tvPrevious;
    private ImageView ivNext;
    private TextView tvNext;

    /**
     * Created on the first tap on the sign card and reused afterwards.
     */
    SignInDialog vipSignInDialog;
    /**
     * Latest reward record from getLevelBonus; attached only to the weekly and monthly cards.
     */
    private LevelBonus bonus;

    @Override
    public int getLayoutId() {
        return R.layout.act_mine_vip;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleBar.setTitleRes(R.string.mine_vip);
        titleBar.setRightTextRes(R.string.vip_detail);
        titleBar.getRightView().setOnClickListener(this);

        recyclerView = findViewById(R.id.recyclerView);
        llPrevious = findViewById(R.id.llPrevious);
        llNext = findViewById(R.id.llNext);

        tvUserName = findViewById(R.id.tvUserName);
        tvLevel = findViewById(R.id.tvLevel);
        tvVipEnd = findViewById(R.id.tvVipEnd);
        tvExperience = findViewById(R.id.tvExperience);
        progressBar = findViewById(R.id.progressBar);
        tvVipStart = findViewById(R.id.tvVipStart);
        ivLevel = findViewById(R.id.ivLevel);
        tvTips = findViewById(R.id.tvTips);
        tvPrevious = findViewById(R.id.tvPrevious);
        tvNext = findViewById(R.id.tvNext);
        ivNext = findViewById(R.id.ivNext);
        ivPrevious = findViewById(R.id.ivPrevious);

        llPrevious.setOnClickListener(this);
        llNext.setOnClickListener(this);

        // Two columns, so the four cards form a two-by-two grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(vipAdapter = new MineVipAdapter(this, vipLevelItemList));

        // Only taps on the ivReceive child are handled, and the card's icon resource decides which
        // action runs, so the icon chosen in showLevel also serves as the card's type.
        vipAdapter.setOnItemChildClickListener((adapter, view, position) -> {


            if (view.getId() == R.id.ivReceive) {
                int icon = vipLevelItemList.get(position).getIcon();
                switch (icon) {
                    case R.mipmap.ic_vip_month: {
                        // Type 1 is appended to the claim endpoint for the monthly reward; the
                        // weekly card below sends 0.
                        receiveIncome(1);

                    }
                    break;
                    case R.mipmap.ic_vip_sign: {
                        // The break leaves the switch, so no dialog is shown once today is signed.
                        if (MyApplication.getReady()) {
                            ToastUtil.showWarning(this, getString(R.string.toast_sign_today_yes));
                            break;
                        }
                        if (vipSignInDialog == null) {
                            vipSignInDialog = new SignInDialog(MineVipActivity.this);
                        }
                        vipSignInDialog.setTouchOutside(true);
                        vipSignInDialog.showSignDialog(-15);
                        // After a sign-in through the dialog, the listener calls signin, which
                        // reloads the VIP info and redraws the browsed level.
                        vipSignInDialog.setSignListener(this::signin);
                    }

                    break;
                    case R.mipmap.ic_vip_week: {
                        receiveIncome(0);
                    }
                    break;
                    default:
                }

            }

        });
        setUserInfo();


    }

    /**
     * Draws the level whose getVipUserLevel equals index, comparing level numbers rather than list
     * positions; if no entry matches, nothing changes. The first call builds the four cards, and
     * later calls rewrite their level index, amount and bonus. The arrow buttons are then enabled
     * for the range 1 to the list size and the grid is redrawn.
     */
    private void showLevel(int index) {
        for (int i = 0; i < vipUserLevelBeanList.size(); i++) {
            VipUserLevelBean vipUserLevelBean = vipUserLevelBeanList.get(i);
            int vipUserLevel = vipUserLevelBean.getVipUserLevel();
            if (vipUserLevel == index) {
                Glide.with(this)
                        .load(vipUserLevelBean.getVipLevelImg())
                        .into(ivLevel);

                // Amounts are shown as the plain String.valueOf text of the bean values, with no
                // formatting.
                String moenyCj = String.valueOf(vipUserLevelBean.getUpgradeBonus());
                String moenyWeek = String.valueOf(vipUserLevelBean.getWeekBonus());
                String moenyMonth = String.valueOf(vipUserLevelBean.getMonthBonus());
                String moenySign = String.valueOf(vipUserLevelBean.getAllSignBonus());
                if (vipLevelItemList.size() == 0) {
                    VipLevelItem itemCj = new VipLevelItem(R.mipmap.ic_vip_cj, getString(R.string.advance_jackpot), moenyCj, currentLevelIndex, index);


                    VipLevelItem itemWeek = new VipLevelItem(R.mipmap.ic_vip_week, getString(R.string.week_gif), moenyWeek, currentLevelIndex, index);
                    itemWeek.setBonus(bonus);
                    VipLevelItem itemMonth = new VipLevelItem(R.mipmap.ic_vip_month, getString(R.string.month_gif), moenyMonth, currentLevelIndex, index);
                    itemMonth.setBonus(bonus);
                    VipLevelItem itemSign = new VipLevelItem(R.mipmap.ic_vip_sign, getString(R.string.Sign_in_cash), moenySign, currentLevelIndex, index);
                    vipLevelItemList.add(itemCj);
                    vipLevelItemList.add(itemWeek);
                    vipLevelItemList.add(itemMonth);
                    vipLevelItemList.add(itemSign);


                } else {

                    // Positions match the add order above: 0 upgrade, 1 week, 2 month, 3 sign.
                    // Only the level index, the amount and, for week and month, the bonus are
                    // rewritten here.
                    vipLevelItemList.get(0).setLevelIndex(index);
                    vipLevelItemList.get(0).setMoney(moenyCj);

                    vipLevelItemList.get(1).setLevelIndex(index);
                    vipLevelItemList.get(1).setMoney(moenyWeek);
                    vipLevelItemList.get(1).setBonus(bonus);
                    vipLevelItemList.get(2).setLevelIndex(index);
                    vipLevelItemList.get(2).setMoney(moenyMonth);
                    vipLevelItemList.get(2).setBonus(bonus);


                    vipLevelItemList.get(3).setLevelIndex(index);
                    vipLevelItemList.get(3).setMoney(moenySign);
                }
                // The arrows treat levels as numbered 1 to the list size. With 5 levels, index 1
                // disables previous and index 5 disables next, which keeps onClick from stepping
                // outside that range.
                llPrevious.setEnabled(index != 1);
                tvPrevious.setEnabled(llPrevious.isEnabled());
                ivPrevious.setEnabled(llPrevious.isEnabled());
                llNext.setEnabled(index != vipUserLevelBeanList.size());
                ivNext.setEnabled(llNext.isEnabled());
                tvNext.setEnabled(llNext.isEnabled());

                vipAdapter.notifyDataSetChanged();

                // Stops at the first matching level, so a later entry with the same level number
                // is never shown.
                break;
            }
        }

    }


    /**
     * Fills the header from values already in PrefsStore. The header is written only here, once
     * from initViews, so values that signin stores later do not reach it while the page stays
     * open.
     */
    private void setUserInfo() {
        int needCurrent = PrefsStore.getNextLevelNeed(this);
        int needEnd = PrefsStore.getNextLevelNeedEnd(this);
        // The bar spans needEnd - needCurrent and starts at needCurrent: needCurrent 200 and
        // needEnd 1000 give max 800 and progress 200.
        progressBar.setMax(needEnd - needCurrent);
        progressBar.setProgress(needCurrent);
        tvUserName.setText((String) PrefsStore.getPreference(this, "userName", getString(R.string.nick_default)));
        tvLevel.setText(PrefsStore.getLevelName(this));


        // The two calls add the requirement text in white, then the upgrade bonus in the yellow
        // color, preceded by a space.
        TextStyler.appendColorText(tvExperience, getString(R.string.tv_vip_LevelNeed_tip, PrefsStore.getNextLevelNeed(this), PrefsStore.getCurrentLevel(this)), R.color.white);
        TextStyler.appendColorText(tvExperience, " " + getString(R.string.tv_vip_upgrade_bonus, PrefsStore.getUpgradeBonus(this)), R.color.text_descri_yelllo);
        tvTips.setText(getString(R.string.vip_exclusive_rights_tips, PrefsStore.getLevelName(this)));
        tvVipStart.setText(PrefsStore.getLevelName(this));
        tvVipEnd.setText(getString(R.string.tv_vip_test, PrefsStore.getCurrentLevel(this)));
        // The level list is only shown once this request succeeds, because getLevels is reached
        // from its callback. signin() first stores the VIP info (and the level list) it reads,
        // which nothing else loads.
        signin();

    }


    /**
     * Takes the level list as JSON text and always starts browsing at the stored current level, so
     * any previous/next position is reset when the chain reruns after a claim or a sign-in.
     */
    private void getLevels(String message) {
        currentLevelIndex = PrefsStore.getCurrentLevel(this);
        selectedLevelIndex = currentLevelIndex;
        vipUserLevelBeanList = new Gson().fromJson(message, new TypeToken<List<VipUserLevelBean>>() {
        }.getType());
        showLevel(selectedLevelIndex);
    }


    /**
     * The title bar's right text opens the level detail page. The arrow cases rely on showLevel
     * disabling the buttons at the ends of the range.
     */
    @Override
    public void onClick(View v) {
        if (v == titleBar.getRightView()) {
            startActivity(new Intent(MineVipActivity.this, MineVipDetailActivity.class));
            return;
        }
        switch (v.getId()) {
            case R.id.llPrevious: {
                --selectedLevelIndex;
                showLevel(selectedLevelIndex);
            }
            break;
            case R.id.llNext: {
                ++selectedLevelIndex;
                showLevel(selectedLevelIndex);
            }
            break;
        }
    }


    /**
     * 获取奖励记录
     */
    private void getLevelBonus() {
        // Authorized GET for the reward record. The level list is drawn only from inside this
        // callback, after bonus is assigned, so the weekly and monthly cards receive the newly
        // fetched record.
        RequestBuilder builder = ApiClient.getInstance().getRequest(ConstantsUtil.levelBonusApi);
        builder.setGet(true);
        builder.addAuthorization();

        builder.execute(new ResponseCallback<ResponseBody>() {

            @Override
            public void onSuccess(ResponseBody responseBody) {

                try {
                    String result = responseBody.string();
                    JSONObject jsonObject = new JSONObject(result);

                    // A false success flag ends the chain silently; only exceptions and transport
                    // errors show a toast.
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // The result field is read as a JSON string and mapped onto LevelBonus.
                        bonus = new Gson().fromJson(jsonObject.getString("result"), LevelBonus.class);
                        String json = PrefsStore.getLevelVipJson(MineVipActivity.this);
                        // With no stored level JSON, nothing is drawn and no message is shown.
                        if (!json.isEmpty()) {
                            getLevels(json);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showWarning(MineVipActivity.this, getString(R.string.toast_request_error));
                }


            }

            @Override
            public void onError(Throwable t) {
                ToastUtil.showWarning(MineVipActivity.this, getString(R.string.toast_request_error));
            }
        });
    }

    /**
     * 签到
     */
    private void signin() {

        // Requests the VIP level info with the stored token sent as a bearer header. On success it
        // hands the body to ResponseParser.parseVipInfo and then continues to getLevelBonus.
        JsonRequestBuilder builder = ApiClient.getInstance().postRequest(ConstantsUtil.vipLevelInfoApi);
        builder.addHeader("Authorization", "Bearer " + PrefsStore.getPreference(activity, "token", "token"));
        builder.setGet(true);
        builder.execute(new ResponseCallback<ResponseBody>() {

            @Override
            public void onSuccess(ResponseBody responseBody) {

                try {
                    String result = responseBody.string();
                    ResponseParser.parseVipInfo(activity, result);

                    // Runs only if parsing did not throw. An exception stops the chain after
                    // printing the stack trace, with no toast.
                    getLevelBonus();

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable t) {
                String msg = "onError >>> ";
                msg += t.getMessage();
                // A transport failure ends the chain here and leaves the grid as it was.
                ToastUtil.showWarning(MineVipActivity.this, getString(R.string.toast_request_error));

            }
        });
    }


    /**
     * 领取奖励
     */
    private void receiveIncome(int type) {

        // type is appended straight to the endpoint path: 0 from the weekly card and 1 from the
        // monthly card. This call uses basic auth rather than the bearer header that signin sends.
        JsonRequestBuilder builder = ApiClient.getInstance().postRequest(ConstantsUtil.receiveBonusApi + type);
        builder.setGet(true);
        builder.setBasicAuth();

        builder.execute(new ResponseCallback<ResponseBody>() {

            @Override
            public void onSuccess(ResponseBody responseBody) {

                try {
                    String result = responseBody.string();
                    BaseResponse res = ResponseParser.parseBaseResponse(result);


                    if (res.isSuccess()) {
                        ToastUtil.showMessage(MineVipActivity.this, getString(R.string.received_successfully));
                        // A successful claim reruns the whole load chain so the cards show the
                        // updated state.
                        signin();
                    } else {
                        // Shows the server's error message when an error object is present, and
                        // otherwise the generic failure text.
                        ToastUtil.showMessage(MineVipActivity.this, res.getError() == null ? getString(R.string.received_fail) : res.getError().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable t) {
                ToastUtil.showWarning(MineVipActivity.this, getString(R.string.toast_request_error));
            }
        });
    }
}
