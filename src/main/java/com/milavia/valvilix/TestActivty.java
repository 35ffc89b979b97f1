/*
 * A screen of buttons, each opening one popup, dialog fragment or activity so that component can
 * be tried by hand. initViews looks up the eight text views and routes all of them to onClick,
 * which switches on the view id. Every result callback only shows the returned value as a toast.
 * The settings and top-up popups are created on first use and kept in fields, so later taps reuse
 * the same objects.
 */
package com.milavia.valvilix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dc6.live.R;
import com.milavia.baselibrary.dialog.dialogFragment.CommonDialogFragment;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.dialogs.dialogfragment.GameRecordFragment;
import com.milavia.valvilix.dialogs.dialogfragment.LiveCheckDialogFragment;
import com.milavia.valvilix.mine.activity.SharedPromotionActivity;

import app.ui.dialog.helper.DialogUtils;
import app.ui.dialog.helper.ResultCallback;
import app.game.common.ToastUtil;
import lib.core.app.popup.settings.SettingsPopup;
import ui.popup.InputPopup;
import app.ui.popup2.TopUpPopupWindow;

public class TestActivty extends BaseActivity<NoViewModel> implements View.OnClickListener {

    public TextView tvSet, tvGameRecord, tvChangeName, tvTopup, tvInputPsw, tvLiveHuabi, tvFeesHuabi, tvShare;
    /**
     * Null until first needed; once created they are reused, so their state carries over between
     * taps.
     */
    public SettingsPopup settingsPopup;
    public TopUpPopupWindow topUpPopup;

    @Override
    public int getLayoutId() {
        return R.layout.act_test;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tvSet = findViewById(R.id.tv_set);
        tvGameRecord = findViewById(R.id.tv_game_record);
        tvChangeName = findViewById(R.id.tv_change_name);
        tvTopup = findViewById(R.id.tv_topup);
        tvInputPsw = findViewById(R.id.tv_input_psw);
        tvLiveHuabi = findViewById(R.id.tv_live_huabi);
        tvFeesHuabi = findViewById(R.id.tv_fees_huabi);
        tvShare = findViewById(R.id.tv_share);

        tvSet.setOnClickListener(this);
        tvGameRecord.setOnClickListener(this);
        tvChangeName.setOnClickListener(this);
        tvTopup.setOnClickListener(this);
        tvInputPsw.setOnClickListener(this);
        tvLiveHuabi.setOnClickListener(this);
        tvFeesHuabi.setOnClickListener(this);
        tvShare.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_set:
                // Built on the first tap only; later taps show the same popup again.
                if (settingsPopup == null) settingsPopup = new SettingsPopup(activity);
                settingsPopup.show();
                break;
            case R.id.tv_game_record:
                // A new fragment on every tap, shown under the tag gameRecordFragment.
                GameRecordFragment fragment = new GameRecordFragment();
                fragment.show(getSupportFragmentManager(),"gameRecordFragment");
                break;
            case R.id.tv_change_name:
                // The nickname dialog passes the typed text to the callback, which only toasts it;
                // the final true is handed on to DialogUtils unchanged.
                DialogUtils.showInputDialog(getSupportFragmentManager(),
                        "修改昵称", new ResultCallback<String>() {
                            @Override
                            public void onResult(String result) {
                                ToastUtil.show(result);
                            }
                        }, true);
                break;
            case R.id.tv_topup:
                showTopUpPopup(view, "微信一键充值");
                break;
            case R.id.tv_input_psw:
                // Shows a dialog titled for password entry; the returned string is only toasted,
                // and false is passed as the last flag.
                DialogUtils.showExitRoomDialog(getSupportFragmentManager(),
                        "输入密码", new ResultCallback<String>() {
                            @Override
                            public void onResult(String result) {
                                ToastUtil.show(result);
                            }
                        }, false);
                break;
            case R.id.tv_live_huabi:
                LiveCheckDialogFragment liveCheckDialogFragment = new LiveCheckDialogFragment();
                liveCheckDialogFragment.show(getSupportFragmentManager(),"liveCheckDialogFragment");
                break;
            case R.id.tv_fees_huabi:
                // The confirm dialog returns an Integer, which is toasted as text; the cancel
                // listener does nothing.
                DialogUtils.showConfirmDialog(getSupportFragmentManager(),
                        "门票直播", "门票dsfasdfsadfsfd直播", new ResultCallback<Integer>() {
                            @Override
                            public void onResult(Integer itemCount) {
                                ToastUtil.show(itemCount + "");
                            }
                        }, false, new CommonDialogFragment.CancelListener() {
                            @Override
                            public void onCancel() {
                            }

                        });
                break;
            case R.id.tv_share:
                startActivity(new Intent(this,SharedPromotionActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The first call builds the popup with the constant 103 and the title; later calls update that
     * same popup with 103, the new title and false, so one instance serves every tap.
     */
    public final void showTopUpPopup(View v, String title) {
        if (topUpPopup == null) {
            topUpPopup = new TopUpPopupWindow(activity, 103, title, null);
        } else {
            topUpPopup.update(103, title, null, false);
        }
        topUpPopup.show(v);
        // The submit listener is set again after each show, replacing the previous one; the
        // submitted text appears as an error toast.
        topUpPopup.setOnSubmitListener(new InputPopup.SubmitListener() {
            @Override
            public void onSubmit(String result, int type) {
                ToastUtil.showError(result);
            }
        });
    }
}
