/*
 * Lets the user enter a phone number and an SMS code, checking both as typed and requesting the
 * code from the server behind a 120-second countdown. The text watchers call showPhoneStatus and
 * showSmsStatus, and each enables the bind button only when the other field is valid too, so the
 * button needs an 11-character phone and a 6-character code that pass Validator. The bind tap only
 * returns the trimmed phone in a "phone" extra with RESULT_OK and finishes. countDownTimer is
 * shared by startCountDown, the request callbacks that cancel it on failure, and onDestroy.
 */
package com.milavia.valvilix.mine.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.utils.ConstantsUtil;

import app.game.common.ToastUtil;
import app.game.common.Validator;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends BaseActivity<NoViewModel> implements View.OnClickListener{

    /**
     * Created again on each code request; onDestroy and the request failure paths cancel it.
     */
    public CountDownTimer countDownTimer;

    public EditText phoneEdit;
    public ImageView clearPhoneView;
    public TextView phoneErrorView;
    public EditText smsCodeEdit;
    public ImageView clearSmsView;
    public TextView requestSmsView;
    public TextView smsCodeErrorView;
    public TextView forgetPhoneView;
    public TextView bindView;

    @Override
    public int getLayoutId() {
        return R.layout.act_bind_phone;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.bind_phone));

        phoneEdit = findViewById(R.id.et_phone);
        clearPhoneView = findViewById(R.id.iv_clear_phone);
        phoneErrorView = findViewById(R.id.tv_phone_error);
        smsCodeEdit = findViewById(R.id.et_sms_code);
        clearSmsView = findViewById(R.id.iv_clear_sms);
        requestSmsView = findViewById(R.id.tv_request_sms);
        smsCodeErrorView = findViewById(R.id.tv_sms_code_error);
        forgetPhoneView = findViewById(R.id.tv_forget_phone);
        bindView = findViewById(R.id.tv_bind);

        requestSmsView.setOnClickListener(this);
        clearPhoneView.setOnClickListener(this);
        clearSmsView.setOnClickListener(this);
        forgetPhoneView.setOnClickListener(this);
        bindView.setOnClickListener(this);

        // The bind button and the SMS button start disabled. Within this class
        // only showPhoneStatus(true) enables the SMS button.
        bindView.setEnabled(false);
        requestSmsView.setEnabled(false);
        addTextWatchers();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_phone: //清除手机号
                phoneEdit.setText(null);
                break;
            case R.id.tv_request_sms: //获取验证码
                // The same length and Validator check as the phone watcher, repeated because a tap
                // is handled even if the enabled state was not updated.
                if(phoneEdit.getText().toString().trim().length() == 11
                        && Validator.isPhoneNumber(phoneEdit.getText().toString().trim())) {
                    requestSmsCode();
                    // The countdown starts when the request is sent, not when the server answers;
                    // the failure paths in requestSmsCode cancel it and restore the button.
                    startCountDown();
                }
                break;
            case R.id.iv_clear_sms: //清除验证码
                smsCodeEdit.setText(null);
                break;
            case R.id.tv_bind: //绑定手机号
                // 点击后退
                Intent intent = new Intent();
                // Only the phone goes back to the caller; the SMS code typed here is not sent
                // anywhere by this class.
                intent.putExtra("phone", phoneEdit.getText().toString().trim());
                setResult(RESULT_OK, intent);

                finish();
                break;
        }
    }

    /**
     * 发送短信验证码
     *
     */
    public final void requestSmsCode() {
        showLoading();

        JsonRequestBuilder jsonRequestBuilder = ApiClient.getInstance().postRequest(ConstantsUtil.sendSmsCodeApi);
        jsonRequestBuilder.addHeaders();
        jsonRequestBuilder.setBasicAuth();
        // The number is sent trimmed, matching the checks made before the tap.
        jsonRequestBuilder.addParam("newPhoneNumber", phoneEdit.getText().toString().trim());
        jsonRequestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    String str = responseBody.string();
                    String str2 = ">>>>> 1 " + str;

                    JSONObject jsonObject = new JSONObject(str);
                    // Results: success with result 0 means sent, and the countdown keeps running.
                    // Success with another result shows that message and leaves the countdown
                    // running. success false shows error.message, resets the button and stops the
                    // timer. A missing result object throws inside the try and takes the
                    // parse-error path.
                    if (jsonObject.getBoolean("success")) {
                        JSONObject resultObject = jsonObject.optJSONObject("result");
                        int result = resultObject.optInt("result", 0);
                        if (0 == result) {

                        } else {
                            ToastUtil.show(resultObject.optString("message"));
                        }
                    } else {
                        resetRequestSmsButton();
                        countDownTimer.cancel();
                        ToastUtil.show(jsonObject.getJSONObject("error").optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String e2 = ">>>>>3 " + e.getMessage();
                    resetRequestSmsButton();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    ToastUtil.show(getString(R.string.tv_parse_error));
                }

                hideLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                String error = "e2 >>> " + throwable.getMessage();
                resetRequestSmsButton();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                ToastUtil.show(getString(R.string.toast_request_error));

                hideLoading();
            }
        });
    }

    public final void addTextWatchers() {
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field clears the phone status; other input is checked as typed.
                if(editable.toString().equals("")) {
                    clearPhoneView.setVisibility(View.INVISIBLE);
                    showPhoneStatus(false);
                } else {
                    if(clearPhoneView.getVisibility() != View.VISIBLE) {
                        clearPhoneView.setVisibility(View.VISIBLE);
                    }
                    // For example, 10 digits shows the invalid status, and 11 characters that
                    // Validator accepts show the valid one.
                    showPhoneStatus(editable.length() == 11 && Validator.isPhoneNumber(editable.toString()));
                }
            }
        });

        smsCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().equals("")) {
                    clearSmsView.setVisibility(View.INVISIBLE);
                    showSmsStatus(false);
                } else {
                    if(clearSmsView.getVisibility() != View.VISIBLE) {
                        clearSmsView.setVisibility(View.VISIBLE);
                    }

                    // The code must be exactly 6 characters and pass Validator.isSmsCode before
                    // the bind button can turn on.
                    if(editable.length() == 6 && Validator.isSmsCode(editable.toString())) {
                        // 验证合法可以下一步
                        showSmsStatus(true);
                    } else {
                        // 验证错误
                        showSmsStatus(false);
                    }
                }
            }
        });
    }

    /**
     * Restores the label, colour, clickability and focus that the countdown changes. The enabled
     * state is left to showPhoneStatus.
     */
    public final void resetRequestSmsButton() {
        requestSmsView.setText(R.string.tv_sms_code);
        requestSmsView.setFocusable(true);
        requestSmsView.setClickable(true);
        requestSmsView.setTextColor(getResources().getColor(R.color.tv_light_black));
    }

    /**
     * Always shows the status line, then draws a tick or a cross. setCompoundDrawables uses the
     * bounds set just before it, while the intrinsic-bounds call in the else branch sizes the icon
     * from the drawable.
     */
    public final void showPhoneStatus(boolean phoneRight) {
        if(phoneErrorView.getVisibility() != View.VISIBLE) {
            phoneErrorView.setVisibility(View.VISIBLE);
        }

        // 手机号验证通过
        if(phoneRight) {
            Drawable drawable = getResources().getDrawable(R.drawable.right);
            drawable.setBounds(5,5,50,50);
            phoneErrorView.setCompoundDrawables(drawable, null, null, null);
            phoneErrorView.setText(getString(R.string.hint_phone_right));
            phoneErrorView.setTextColor(getResources().getColor(R.color.tip_right_green));
            requestSmsView.setEnabled(true);
            // The bind button turns on only if the SMS code is also valid, so the order in which
            // the two fields are filled does not matter.
            if(smsCodeEdit.getText().toString().length() == 6
                    && Validator.isSmsCode(smsCodeEdit.getText().toString())) {
                bindView.setEnabled(true);
            }
        } else { //手机号不通过
            phoneErrorView.setText(getString(R.string.hint_phone));
            phoneErrorView.setTextColor(getResources().getColor(R.color.base_ff4444));
            Drawable drawable = getResources().getDrawable(R.drawable.cancel_right);
            drawable.setBounds(5,5,30,30);
            phoneErrorView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // An invalid phone turns off both the bind and the SMS button, whatever the code field
            // holds.
            bindView.setEnabled(false);
            requestSmsView.setEnabled(false);
        }
    }

    public final void showSmsStatus(boolean smsRight) {
        if(smsCodeErrorView.getVisibility() != View.VISIBLE) {
            smsCodeErrorView.setVisibility(View.VISIBLE);
        }

        // 验证码通过
        if(smsRight) {
            Drawable drawable = getResources().getDrawable(R.drawable.right);
            drawable.setBounds(5,5,60,60);
            smsCodeErrorView.setCompoundDrawables(drawable, null, null, null);
            smsCodeErrorView.setText(getString(R.string.hint_sms_right));
            smsCodeErrorView.setTextColor(getResources().getColor(R.color.tip_right_green));
            // Mirrors the phone check in showPhoneStatus, so each status method enables binding
            // only when both fields are valid.
            if(phoneEdit.getText().toString().length() == 11
                    && Validator.isPhoneNumber(phoneEdit.getText().toString())) {
                bindView.setEnabled(true);
            }
        } else { //验证码不通过
            smsCodeErrorView.setText(getString(R.string.hint_sms_rule));
            smsCodeErrorView.setTextColor(getResources().getColor(R.color.base_ff4444));
            Drawable drawable = getResources().getDrawable(R.drawable.cancel_right);
            drawable.setBounds(5,5,30,30);
            smsCodeErrorView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            bindView.setEnabled(false);
        }
    }

    public final void startCountDown() {
        // Runs for 120000 ms with one tick per second. Each tick blocks clicks and shows the whole
        // seconds left; 45500 ms left shows "(45) s". onFinish restores the button.
        countDownTimer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                requestSmsView.setTextColor(getResources().getColor(R.color.tv_gray_black));
                requestSmsView.setClickable(false);
                requestSmsView.setText("(" + millisUntilFinished / 1000 + ") s");
            }

            @Override
            public void onFinish() {
                resetRequestSmsButton();
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise update this screen's views after it is
        // destroyed.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
    }
}
