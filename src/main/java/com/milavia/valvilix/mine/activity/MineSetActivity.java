/*
 * A profile settings screen showing phone, bank account name, bank account number and email. It
 * first shows values cached in PrefsStore, then refreshes them from GetUserInfo and writes the
 * results back to the cache. Email and bank fields are edited in a shared InputPopup, and phone
 * through BindPhoneActivity. Each edit updates the view and a pending field. Save sends only the
 * non-empty pending fields to UpdateUserInfo and closes the screen on success. Other rows open
 * password screens or log out.
 */
package com.milavia.valvilix.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;

import app.im.ChatRoomManager;
import app.game.common.PrefsStore;
import app.game.common.ApiConfig;
import app.game.common.ToastUtil;
import app.game.common.IntentLauncher;
import app.net.request.JsonRequestBuilder;
import app.net.http.ResponseCallback;
import app.net.http.ApiClient;
import ui.popup.InputPopup;
import app.analytics.AnalyticsTracker;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

//我的信息
public class MineSetActivity extends BaseActivity<NoViewModel> implements View.OnClickListener {

    public LinearLayout loginPwdLayout;
    public LinearLayout payPwdLayout;
    public Button logoutButton;
    /**
     * Sent with the BindPhoneActivity launch and matched again in onActivityResult to pick up the
     * new phone.
     */
    public static int phoneRequestCode = 101;
    public TextView bankAccountNameView;
    public TextView phoneView;
    public TextView bankAccountView;
    public TextView emailView;
    /**
     * Pending edits start empty, and submitUserInfo sends only non-empty ones, so fields the user
     * never touched are left out of the update.
     */
    public String bankAccountName = "";
    public String bankAccountNo = "";
    public String phone = "";
    public String email = "";
    public String withdrawPassword = "";

    /**
     * Called from initViews(Bundle); binds views, wires clicks, shows cached values, then starts
     * the refresh.
     */
    public final void initViews() {
        titleBar.setTitleText(getString(R.string.self_set));
        bankAccountNameView = findViewById(R.id.tv_bank_account_name);
        phoneView = findViewById(R.id.tv_phone);
        bankAccountView = findViewById(R.id.tv_bank_account);
        emailView = findViewById(R.id.tv_email);
        loginPwdLayout = findViewById(R.id.login_pwd_ll);
        payPwdLayout = findViewById(R.id.pay_pwd_ll);
        logoutButton = findViewById(R.id.bt_login_out);
        findViewById(R.id.phone_ll).setOnClickListener(this);
        findViewById(R.id.bank_account_ll).setOnClickListener(this);
        findViewById(R.id.bank_account_name_ll).setOnClickListener(this);
        findViewById(R.id.email_ll).setOnClickListener(this);
        loginPwdLayout.setOnClickListener(this);
        payPwdLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        findViewById(R.id.act_mine_set_save).setOnClickListener(this);
        // This local shadows the phone field, so showing a cached phone does not make Save resend
        // it.
        String phone = PrefsStore.getPhone(this);
        // Skips both an empty value and the literal text "null", which can end up stored when the
        // server sent a JSON null.
        if (!TextUtils.isEmpty(phone) && !phone.equals("null")) {
            phoneView.setText(phone);
        }
        String bankAccName = PrefsStore.getBankAccName(this);
        if (!TextUtils.isEmpty(bankAccName) && !bankAccName.equals("null")) {
            bankAccountNameView.setText(bankAccName);
        }
        String bankAccNo = PrefsStore.getBankNum(this);
        if (!TextUtils.isEmpty(bankAccNo) && !bankAccNo.equals("null")) {
            bankAccountView.setText(bankAccNo);
        }
        String email = PrefsStore.getEmail(this);
        if (!TextUtils.isEmpty(email) && !email.equals("null")) {
            emailView.setText(email);
        }
        // Cached values are shown first; the request below overwrites them once its response
        // parses.
        loadUserInfo();
    }

    public final void loadUserInfo() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("webId", ApiConfig.webId);
            obj.put("userId", PrefsStore.getUserId(this));
            obj.put("sessionId", PrefsStore.getSessionId(this));
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast(this, getString(R.string.tv_params_error));
            return;
        }
        // The loader is shown only after the body is built, so the early return above leaves no
        // loader open.
        showLoading();
        String debugMessage = "获取用户数据 obj >> " + obj.toString();
        JsonRequestBuilder requestBuilder = ApiClient.getInstance().postLanguageRequest(ApiConfig.baseUrl, "/api/user/GetUserInfo");
        requestBuilder.setJsonBody(obj.toString());
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                hideLoading();
                try {
                    String string = response.string();
                    JSONObject objs = new JSONObject(string);

                    // getJSONObject throws when "data" is missing; the catch then skips every
                    // update below.
                    JSONObject object = objs.getJSONObject("data");
                    // optDouble gives NaN and optInt gives 0 when a key is absent, and those
                    // values are stored as they are.
                    PrefsStore.setBalance(MineSetActivity.this, object.optDouble("balance"));
                    PrefsStore.setHuaBalance(MineSetActivity.this, object.optInt("huaBalance"));

                    String email = object.optString("email");
                    JSONObject obj = object.optJSONObject("streamData");
                    // Only a streamData block with code 20000 is used: its et.token is passed to
                    // MyApplication.setDeviceId, then MyApplication.getStreamToken() is persisted
                    // as the live user token.
                    if (obj != null && obj.optInt("code") == 20000) {
                        MyApplication.setDeviceId(obj.optJSONObject("et").optString("token"));
                        PrefsStore.setLiveUserToken(MyApplication.getInstance(), MyApplication.getStreamToken());
                    }
                    // Each view is overwritten only by a usable value; the bank account number is
                    // cached below but not shown on this screen.
                    if (!TextUtils.isEmpty(email) && !email.equals("null")) {
                        emailView.setText(email);
                    }
                    String phone = object.optString("tel");
                    if (!TextUtils.isEmpty(phone) && !phone.equals("null")) {
                        phoneView.setText(phone);
                    }
                    String bankAccName = object.optString("bankAccName");
                    if (!TextUtils.isEmpty(bankAccName) && !bankAccName.equals("null")) {
                        bankAccountNameView.setText(bankAccName);
                    }
                    // These are stored unfiltered, so the cache can hold an empty string or
                    // "null", which initViews filters when reading.
                    PrefsStore.setBankNum(MineSetActivity.this, object.optString("bankAccNo"));
                    PrefsStore.setBankAccName(MineSetActivity.this, bankAccName);
                    PrefsStore.setBankId(MineSetActivity.this, object.optString("bankId"));


                    String debugMessage = "获取用户数据 >> " + string;
                } catch (Exception e) {
                    String debugMessage = "获取用户数据 e >> " + e.getMessage();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                hideLoading();
                String debugMessage = "获取用户数据 T >> " + t.getMessage();
                ToastUtil.showToast(MineSetActivity.this, getString(R.string.tv_request_error));
            }
        });
    }

    public final void submitUserInfo() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("webId", ApiConfig.webId);
            obj.put("userId", PrefsStore.getUserId(this));
            obj.put("sessionId", PrefsStore.getSessionId(this));
            // Each optional key is added only when its pending value is non-empty.
            if (!TextUtils.isEmpty(email))
                obj.put("email", email);
            if (!TextUtils.isEmpty(bankAccountNo))
                obj.put("bankAccNo", bankAccountNo);
            if (!TextUtils.isEmpty(bankAccountName))
                obj.put("bankAccName", bankAccountName);
            if (!TextUtils.isEmpty(phone))
                obj.put("tel", phone);
            if (!TextUtils.isEmpty(withdrawPassword))
                obj.put("withdrawPass", withdrawPassword);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast(MineSetActivity.this, MineSetActivity.this.getString(R.string.tv_params_error));
            return;
        }

        String debugMessage = "修改提交数据 >> " + obj.toString();
        showLoading();
        JsonRequestBuilder requestBuilder = ApiClient.getInstance().postLanguageRequest(ApiConfig.baseUrl, "/api/user/UpdateUserInfo");
        requestBuilder.setJsonBody(obj.toString());
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                hideLoading();
                try {
                    String result = response.string();
                    String debugMessage = "修改个人信息 str >> " + result;
                    JSONObject object = new JSONObject(result);
                    // Defaults to -1 so a reply without ErrorCode counts as a failure; only 0 is
                    // success.
                    int errorCode = object.optInt("ErrorCode", -1);
                    if (errorCode == 0) {
                        ToastUtil.showToast(MineSetActivity.this, MineSetActivity.this.getString(R.string.tv_edit_success));
                        // On success, a pending account name, if set, is also stored as the full
                        // name, then the screen closes.
                        if (!TextUtils.isEmpty(bankAccountName))
                            PrefsStore.setFullname(MineSetActivity.this, bankAccountName);
                        MineSetActivity.this.finish();
                    } else {
                        // Any other code shows the server's ErrorMsg and keeps the screen open for
                        // another try.
                        ToastUtil.showToast(MineSetActivity.this, object.optString("ErrorMsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String debugMessage = "修改个人信息 e >> " + e.getMessage();
                    ToastUtil.showToast(MineSetActivity.this, MineSetActivity.this.getString(R.string.tv_parse_error));
                }
            }

            @Override
            public void onError(Throwable t) {
                hideLoading();
                ToastUtil.showToast(MineSetActivity.this, t.getMessage());
                String debugMessage = "修改个人信息 error >> " + t.getMessage();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the phone request is handled; other results and request codes
        // change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == phoneRequestCode) {
                phoneView.setText(data.getStringExtra("phone"));
                // Copies the new phone into the pending field so the next Save includes it.
                phone = phoneView.getText().toString();
            }
        }
    }

    @Override
    public void initViews(Bundle savedInstancedState) {
        initViews();
    }

    /**
     * Maps the edited view to its pending field by view id; any other view id changes nothing.
     */
    public final void updateCachedField(TextView valueView, String result) {
        switch (valueView.getId()) {
            case R.id.tv_bank_account:
                bankAccountNo = result;
                break;
            case R.id.tv_bank_account_name:
                bankAccountName = result;
                break;
            case R.id.tv_email:
                email = result;
                break;
            case R.id.tv_phone:
                phone = result;
                break;
            default:
                break;
        }
    }

    public InputPopup editPopup;

    public final void showEditDialog(View parentView, int titleRepId, TextView valueView) {
        // One popup is created lazily and reused; later opens only swap in the new title and
        // current text.
        if (editPopup == null)
            editPopup = new InputPopup(activity, getResources().getString(titleRepId), valueView.getText().toString());
        else
            editPopup.setContent(getResources().getString(titleRepId), valueView.getText().toString());
        editPopup.show(parentView);
        // The listener is replaced on every show, so a submitted result goes to the row that
        // opened the popup, not to an earlier one.
        editPopup.setSubmitListener((result, position) -> {
            setFieldValue(valueView, result, position);
        });
    }

    private void setFieldValue(TextView valueView, String result, int sex) {
        // Keeps the displayed text and the pending value in step, so Save sends what the user
        // sees.
        valueView.setText(result);
        updateCachedField(valueView, result);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_set;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.email_ll:
                showEditDialog(v, R.string.tv_binding_email, emailView);
                break;
            case R.id.phone_ll:
                // The phone is edited on its own screen, and its result comes back through
                // onActivityResult.
                startActivityForResult(new Intent(this, BindPhoneActivity.class), phoneRequestCode);
                break;
            case R.id.bank_account_ll:
                showEditDialog(v, R.string.tv_binding_account_no, bankAccountView);
                break;
            case R.id.bank_account_name_ll:
                showEditDialog(v, R.string.tv_binding_account_name, bankAccountNameView);
                break;
            case R.id.login_pwd_ll:
                // The argument selects the screen: 0 here for the login password, 1 below for the
                // pay password.
                IntentLauncher.openUpdatePassword(activity, 0);
                break;
            case R.id.pay_pwd_ll:
                IntentLauncher.openUpdatePassword(activity, 1);
                break;
            case R.id.act_mine_set_save:
                submitUserInfo();
                break;
            case R.id.bt_login_out:
                String debugMessage = "userName >>> " + PrefsStore.getUserName(this);
                // Logout resets the login flag, sets a fixed channel value and turns release mode
                // off before wiping preferences.
                MyApplication.setLoggedIn(false);
                MyApplication.setChannel("QW5jaG9yX01vdmllOnp3YUlHak1odXFSSW54YUQ=");
                MyApplication.setReleaseMode(false);
                PrefsStore.clearPreferences(activity);
                // Written after the wipe, so the token key is present but blank rather than
                // absent.
                PrefsStore.putPreference(this, "token", "");
                // After the local state is cleared, the chat session is logged out, analytics are
                // reset, the logout main screen is opened and this screen finishes.
                ChatRoomManager.logout2();
                AnalyticsTracker.reset();
                IntentLauncher.startLogoutMain(this);
                finish();
                break;
        }
    }
}
