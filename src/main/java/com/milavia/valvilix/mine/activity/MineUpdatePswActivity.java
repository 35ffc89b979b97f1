/*
 * Lets a signed-in user set a new password on one screen that runs in two modes, chosen by the
 * "type" intent extra. Mode 0 sends the old and new login passwords to the change_password
 * endpoint. Mode 1 hides the old-password row and sends only the new value, as withdrawPass, to
 * UpdateUserInfo. Text watchers re-check a field after every edit and call that field's hint
 * method, which shows or hides its error text and enables submit only when every field the mode
 * needs passes. A submit click then requires non-empty, matching new and confirm entries before it
 * sends the request for the current mode.
 */
package com.milavia.valvilix.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;

import app.game.common.ApiConfig;
import app.game.common.PrefsStore;
import app.game.common.ToastUtil;
import app.game.common.Validator;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is its own click listener, so one onClick handles the submit button and all four clear
 * icons.
 */
public class MineUpdatePswActivity extends BaseActivity<NoViewModel> implements View.OnClickListener {

    public ImageView clearOldPswButton;
    public ImageView clearNewPswButton;
    public ImageView clearConfirmPswButton;
    public TextView oldPswError;
    public TextView newPswError;
    public TextView confirmPswError;
    public TextView updatePswButton;
    public EditText oldPsw, newPsw, confirmPsw;
    public ImageView clearRealNameButton;
    public TextView realNameError;
    public EditText realName;

    /**
     * Read once in initViews, then used by every watcher, hint method and submit branch. Any value
     * other than 0 or 1 skips every branch that enables the button, so submit stays disabled and
     * nothing is sent.
     */
    public int type = 0;//0 密码  1 资金密码

    @Override
    public int getLayoutId() {
        return R.layout.act_updatepsw;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Defaults to 0, the login-password mode, when the caller passes no extra.
        type = getIntent().getIntExtra("type", 0);
        oldPsw = findViewById(R.id.et_old_psw);
        newPsw = findViewById(R.id.et_new_psw);
        confirmPsw = findViewById(R.id.et_new_psw2);
        clearOldPswButton = findViewById(R.id.iv_clear_old_psw);
        clearNewPswButton = findViewById(R.id.iv_clear_new_psw);
        clearConfirmPswButton = findViewById(R.id.iv_clear_new_psw2);
        oldPswError = findViewById(R.id.tv_old_psw_error);
        newPswError = findViewById(R.id.tv_new_psw_error);
        confirmPswError = findViewById(R.id.tv_new_psw_error2);
        updatePswButton = findViewById(R.id.tv_update_psw);
        realName = findViewById(R.id.et_real_name);
        clearRealNameButton = findViewById(R.id.iv_clear_real_name);
        realNameError = findViewById(R.id.tv_real_name_error);
        // Held only as a local because it is used once, to hide the whole old-password row in mode
        // 1.
        LinearLayout llOldPsw = findViewById(R.id.ll_old_psw);
        updatePswButton.setOnClickListener(this);
        clearOldPswButton.setOnClickListener(this);
        clearNewPswButton.setOnClickListener(this);
        clearConfirmPswButton.setOnClickListener(this);
        clearRealNameButton.setOnClickListener(this);
        // Starts disabled. Only the hint methods turn it on, once all the fields the mode requires
        // pass validation, so a fresh screen cannot submit.
        updatePswButton.setEnabled(false);
        // Needs the EditText fields found above, since it registers a listener on each of them.
        addTextWatchers();

        if (type == 0) {
            titleBar.setTitleText(getString(R.string.login_psw));
        } else if (type == 1) {
            llOldPsw.setVisibility(View.GONE);
            titleBar.setTitleText(getString(R.string.pay_psw));
            updatePswButton.setText(getString(R.string.ok));
            oldPsw.setHint(R.string.tv_input_pwd_need_hint);
            newPsw.setHint(R.string.tv_input_pwd_need_hint);
            // Caps new and confirm input at 8 characters in mode 1; longer typed or pasted text is
            // cut to what fits before the watchers see it.
            newPsw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            confirmPsw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update_psw:
                // The hint methods never compare new and confirm with each other, so equality is
                // only checked here.
                String newPass = newPsw.getText().toString();
                String reNewPass = confirmPsw.getText().toString();
                // The order of checks decides which toast appears. For example, new "abc" with an
                // empty confirm shows the empty-confirm message, not the mismatch one.
                if (TextUtils.isEmpty(newPass)) {
                    ToastUtil.showText(getString(R.string.tv_new_pwd_not_null));
                    return;
                }
                if (TextUtils.isEmpty(reNewPass)) {
                    ToastUtil.showText(getString(R.string.tv_input_new_pwd));
                    return;
                }
                // Exact, case-sensitive comparison. On a mismatch nothing is sent and the screen
                // stays as it is.
                if (!newPsw.getText().toString().equals(confirmPsw.getText().toString())) {
                    ToastUtil.showText(getString(R.string.tv_sure_no_pass));
                } else {
                    if (type == 0) {
                        submitLoginPsw();
                    } else if (type == 1) {
                        submitWithdrawPsw();
                    }
                }
                break;
            case R.id.iv_clear_old_psw:
                // Setting null text fires this field's watcher with empty text, which hides the
                // icon, shows the field's error and disables submit.
                oldPsw.setText(null);
                break;
            case R.id.iv_clear_new_psw:
                newPsw.setText(null);
                break;
            case R.id.iv_clear_new_psw2:
                confirmPsw.setText(null);
                break;
            case R.id.iv_clear_real_name:
                realName.setText(null);
                break;
        }
    }

    /**
     * 提交
     * 修改提款密码
     */
    public final void submitWithdrawPsw() {
        // The body carries webId, userId and sessionId from ApiConfig and PrefsStore, plus the new
        // value.
        showLoading();
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("webId", ApiConfig.webId);
            jsonParams.put("userId", PrefsStore.getUserId(this));
            jsonParams.put("sessionId", PrefsStore.getSessionId(this));
            // withdrawPass is added only for non-empty input, so an empty field produces a body
            // without that key.
            if (!TextUtils.isEmpty(newPsw.getText().toString()))
                jsonParams.put("withdrawPass", newPsw.getText().toString());

        } catch (JSONException e) {
            // If building the parameters fails, a parameter-error toast is shown and no request is
            // sent.
            e.printStackTrace();
            ToastUtil.showToast(this, getString(R.string.tv_params_error));
            return;
        }
        showLoading();
        // POST to the user-info update path on the configured base URL, built through the shared
        // ApiClient instance.
        JsonRequestBuilder builder = ApiClient.getInstance().postLanguageRequest(ApiConfig.baseUrl, "/api/user/UpdateUserInfo");
        builder.setJsonBody(jsonParams.toString());
        builder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody data) {
                hideLoading();
                try {
                    // ResponseBody.string() consumes the body, so it is read once here and parsed
                    // from the saved string.
                    String str = data.string();
                    String dataJson = "修改个人信息 str >> " + str;
                    JSONObject jsonObj = new JSONObject(str);
                    // optInt falls back to -1, so a reply with no ErrorCode, or a non-numeric one,
                    // counts as failure. Its ErrorMsg is then toasted, or an empty string if that
                    // key is absent.
                    if (jsonObj.optInt("ErrorCode", -1) == 0) {
                        ToastUtil.showToast(MineUpdatePswActivity.this, getString(R.string.tv_edit_success));
                        // Stores the new value locally, returns RESULT_OK to a caller that started
                        // this screen for a result, and closes it. On failure the screen stays
                        // open for another attempt.
                        PrefsStore.setWithdrawPass(MineUpdatePswActivity.this, newPsw.getText().toString());
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.showToast(MineUpdatePswActivity.this, jsonObj.optString("ErrorMsg"));
                    }
                } catch (Exception e) {
                    // Catches both I/O errors from reading the body and JSON errors from parsing
                    // it, and shows the generic parse-error toast for either.
                    e.printStackTrace();
                    String dataJson = "修改个人信息 e >> " + e.getMessage();
                    ToastUtil.showToast(MineUpdatePswActivity.this, getString(R.string.tv_parse_error));
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport or request failure: hides the spinner and toasts the exception message
                // unchanged.
                hideLoading();
                ToastUtil.showToast(MineUpdatePswActivity.this, e.getMessage());
                String dataJson = "修改个人信息 error >> " + e.getMessage();
            }
        });
    }

    /**
     * 提交
     * 登录修改密码
     */
    public final void submitLoginPsw() {
        // Sends both old and new passwords. The old one is only format-checked by its watcher and
        // is never compared with anything on this screen.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("webId", ApiConfig.webId);
            jsonParams.put("userId", PrefsStore.getUserId(this));
            jsonParams.put("sessionId", PrefsStore.getSessionId(this));
            jsonParams.put("newPassword", newPsw.getText().toString());
            jsonParams.put("oldPassword", oldPsw.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast(this, getString(R.string.tv_params_error));
            return;
        }
        // Here the spinner starts only after the parameters are built, so a parameter error
        // returns before any loading state is shown.
        showLoading();
        JsonRequestBuilder builder = ApiClient.getInstance().postLanguageRequest(ApiConfig.baseUrl, "/api/user/change_password");
        // Marks the body as JSON before attaching it.
        builder.setJsonContentType();
        builder.setJsonBody(jsonParams.toString());
        builder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody data) {
                hideLoading();
                try {
                    String str = data.string();
                    String dataJson = "修改密码 str >> " + str;
                    JSONObject jsonObj = new JSONObject(str);
                    // Uses the same success test as the withdraw request. On success this path
                    // only shows a toast: it stores nothing and leaves the screen open.
                    if (jsonObj.optInt("ErrorCode", -1) == 0) {
                        ToastUtil.showToast(MineUpdatePswActivity.this, getString(R.string.tv_edit_success));
                    } else {
                        ToastUtil.showToast(MineUpdatePswActivity.this, jsonObj.optString("ErrorMsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String dataJson = "修改密码 e >> " + e.getMessage();
                    ToastUtil.showToast(MineUpdatePswActivity.this, getString(R.string.tv_parse_error));
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtil.showToast(MineUpdatePswActivity.this, e.getMessage());
                String dataJson = "修改密码 error >> " + e.getMessage();
            }
        });
    }

    public final void addTextWatchers() {
        // Each watcher acts only in afterTextChanged and reads the field's full text after every
        // edit, not the changed range.
        oldPsw.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text hides the clear icon and reports the field invalid, which also
                // disables submit.
                if (editable.toString().equals("")) {
                    clearOldPswButton.setVisibility(View.GONE);
                    updateOldPswHint(false);
                } else {
                    // The icon is shown only when it is hidden, so repeated keystrokes do not
                    // reset a visibility that is already correct.
                    if (clearOldPswButton.getVisibility() != View.VISIBLE)
                        clearOldPswButton.setVisibility(View.VISIBLE);

                    // Mode 0 applies the login-password rule. Mode 1 accepts any non-empty old
                    // value, since that row is hidden there.
                    if (type == 0) {
                        if (Validator.isValidPassword(editable.toString())) {
                            updateOldPswHint(true);
                        } else {
                            updateOldPswHint(false);
                        }
                    } else if (type == 1) {
                        updateOldPswHint(true);
                    }
                }
            }
        });

        newPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same flow as the old field, but in mode 1 the entry must also pass
                // Validator.isPinCode.
                if (editable.toString().equals("")) {
                    clearNewPswButton.setVisibility(View.GONE);
                    updateNewPswHint(false);
                } else {
                    if (clearNewPswButton.getVisibility() != View.VISIBLE)
                        clearNewPswButton.setVisibility(View.VISIBLE);
                    if (type == 0) {
                        if (Validator.isValidPassword(editable.toString())) {
                            updateNewPswHint(true);
                        } else {
                            updateNewPswHint(false);
                        }
                    } else if (type == 1) {
                        if (Validator.isPinCode(editable.toString())) {
                            updateNewPswHint(true);
                        } else {
                            updateNewPswHint(false);
                        }
                    }
                }
            }
        });

        confirmPsw.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Uses the same per-mode rule as the new field, so the two entries are judged
                // alike before onClick compares them.
                if (editable.toString().equals("")) {
                    clearConfirmPswButton.setVisibility(View.GONE);
                    updateConfirmPswHint(false);
                } else {
                    if (clearConfirmPswButton.getVisibility() != View.VISIBLE)
                        clearConfirmPswButton.setVisibility(View.VISIBLE);
                    if (type == 0) {
                        if (Validator.isValidPassword(editable.toString())) {
                            updateConfirmPswHint(true);
                        } else {
                            updateConfirmPswHint(false);
                        }
                    } else if (type == 1) {
                        if (Validator.isPinCode(editable.toString())) {
                            updateConfirmPswHint(true);
                        } else {
                            updateConfirmPswHint(false);
                        }
                    }
                }
            }
        });

        realName.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The real-name field only toggles its own error text and clear icon. It feeds
                // neither the submit button nor either request.
                if (editable.toString().equals("")) {
                    clearRealNameButton.setVisibility(View.GONE);
                    realNameError.setVisibility(View.VISIBLE);
                } else {
                    if (clearRealNameButton.getVisibility() != View.VISIBLE)
                        clearRealNameButton.setVisibility(View.VISIBLE);
                    realNameError.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Each hint method shows or hides its own field's error. When the field is valid, it re-checks
     * the other fields the mode needs, so whichever field becomes valid last is the one that
     * enables submit; an invalid field disables it at once.
     */
    public final void updateOldPswHint(boolean updateOldPswValid) {
        if (updateOldPswValid) {
            oldPswError.setVisibility(View.GONE);
            if (type == 0) {
                // Example in mode 0: old and new are already valid and the user finishes confirm.
                // updateConfirmPswHint(true) checks old and new, both pass, and submit is enabled.
                // Deleting a character from new so it fails calls updateNewPswHint(false), which
                // disables it again.
                if (Validator.isValidPassword(newPsw.getText().toString())
                        && Validator.isValidPassword(confirmPsw.getText().toString()))
                    updatePswButton.setEnabled(true);
            } else if (type == 1) {
                // Mode 1 checks only new and confirm here, since the old value plays no part in
                // that mode.
                if (Validator.isPinCode(newPsw.getText().toString())
                        && Validator.isPinCode(confirmPsw.getText().toString()))
                    updatePswButton.setEnabled(true);
            }

        } else {
            oldPswError.setVisibility(View.VISIBLE);
            if (type == 0) {
                // The error text depends on the mode: the login-password rule for mode 0, the
                // input hint used as the field placeholder for mode 1.
                oldPswError.setText(getString(R.string.tv_pwd_verify_rule));
            } else if (type == 1) {
                oldPswError.setText(getString(R.string.tv_input_pwd_need_hint));
            }
            // Any invalid field turns submit off, whatever the state of the others.
            updatePswButton.setEnabled(false);
        }
    }

    public final void updateNewPswHint(boolean updateNewPswValid) {
        if (updateNewPswValid) {
            newPswError.setVisibility(View.GONE);
            if (type == 0) {
                // In mode 0 all three fields must pass isValidPassword before this valid new entry
                // enables submit.
                if (Validator.isValidPassword(oldPsw.getText().toString()) && Validator.isValidPassword(confirmPsw.getText().toString()))
                    updatePswButton.setEnabled(true);
            } else if (type == 1) {
                // Mode 1 skips the hidden old field, so a valid new entry enables submit as soon
                // as confirm also passes the PIN check.
                if (Validator.isPinCode(confirmPsw.getText().toString())) {
                    updatePswButton.setEnabled(true);
                }
            }

        } else {
            newPswError.setVisibility(View.VISIBLE);
            if (type == 0) {
                newPswError.setText(getString(R.string.tv_pwd_verify_rule));
            } else if (type == 1) {
                newPswError.setText(getString(R.string.tv_input_pwd_need_hint));
            }
            updatePswButton.setEnabled(false);
        }
    }

    public final void updateConfirmPswHint(boolean updateConfirmPswValid) {
        if (updateConfirmPswValid) {
            confirmPswError.setVisibility(View.GONE);
            if (type == 0) {
                // Mirrors updateNewPswHint: in mode 0 the old and new fields must both pass; in
                // mode 1 only the new field must pass the PIN check.
                if (Validator.isValidPassword(oldPsw.getText().toString()) && Validator.isValidPassword(newPsw.getText().toString()))
                    updatePswButton.setEnabled(true);
            } else if (type == 1) {
                if (Validator.isPinCode(newPsw.getText().toString())) {
                    updatePswButton.setEnabled(true);
                }
            }

        } else {
            confirmPswError.setVisibility(View.VISIBLE);
            if (type == 0) {
                confirmPswError.setText(getString(R.string.tv_pwd_verify_rule));
            } else if (type == 1) {
                confirmPswError.setText(getString(R.string.tv_input_pwd_need_hint));
            }
            // As in the other hint methods, showing this error always disables submit until a
            // later valid edit re-enables it.
            updatePswButton.setEnabled(false);
        }
    }

}
