/*
 * Drives the login screen. bindRootView looks up the views and deletes the stored "token" and
 * "r_token" preferences, and initViews then prefills the fields from PrefsStore, checks them and
 * wires the listeners, so initViews needs bindRootView to have run first. Each text change reruns
 * checkUsernameInput or checkPasswordInput, which share the usernameValid and passwordValid flags,
 * and the login button is styled as enabled only when both are true. A login click sends the
 * credentials to UserLogin, after a Geetest captcha when MyApplication.getDebugEnabled() is true,
 * and onLoginResult reports the outcome and hides the loading state.
 */
package com.milavia.valvilix.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dc6.live.R;
import com.milavia.valvilix.MainActivity;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.utils.ApplicationUtils;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;

import app.analytics.AnalyticsTracker;
import app.login.LoginListener;
import app.login.UserLogin;
import ui.popup.WheelPopup;
import app.game.common.IntentLauncher;
import app.game.common.PrefsStore;
import app.game.common.ToastUtil;
import app.game.common.Validator;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.core.base.callback.ResultCallback;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseFragment<NoViewModel> {
    public ImageView usernameClear;
    public EditText usernameEdit;
    public EditText passwordEdit;
    public TextView registerText;
    public TextView loginButton;
    public TextView usernameHint;
    public TextView passwordHint;
    public TextView forgetText;
    public ImageView usernameIcon;
    public ImageView passwordIcon;
    public ImageView passwordClear;
    public ImageView passwordToggle;
    public LinearLayout usernameRow;
    /**
     * Drawable resource ids set in initViews and loaded with Glide into usernameIcon or
     * passwordIcon to mark a field as passing or failing its check.
     */
    public int invalidIcon;
    public int validIcon;
    public LoginListener callback;
    public UserLogin loginTask;
    public GT3GeetestUtils geetestUtils;
    public GT3ConfigBean geetestConfig;
    /**
     * Drawable ids shown on passwordToggle: hideIcon while the password is masked, showIcon while
     * it is readable.
     */
    public int hideIcon;
    public int showIcon;
    /**
     * Parallel lists built on the first language click: index i of languageNames is the display
     * name for the code at index i of languageCodes, and selectedLanguage indexes both.
     */
    public List<String> languageNames;
    public List<String> languageCodes;
    public int selectedLanguage;
    public WheelPopup languagePopup;
    /**
     * Written only by checkUsernameInput and read by the button update and the forgot-password
     * click, so it reflects the last check of the username field.
     */
    public boolean usernameValid = false;
    public LinearLayout passwordRow;
    public boolean passwordValid = false;
    public TextView languageText;

    private void onLoginClick(View view) {
        String phone = usernameEdit.getText().toString().trim();
        String pwd = passwordEdit.getText().toString();
        if (validateInput(phone, pwd)) {
            // With the debug flag on, the captcha runs first and its dialog callback calls
            // performLogin; otherwise login is sent at once with all three captcha values null.
            if (MyApplication.getDebugEnabled()) {
                startGeetest();
            } else {
                showLoading();
                performLogin(null, null, null);
            }
        }
    }

    private void onForgetClick(View view) {
        IntentLauncher.openUrl(context, ConstantsUtil.liveStreamUrl);
    }

    private void onRegisterClick(View view) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    private void onUsernameClearClick(View view) {
        usernameEdit.setText("");
    }

    private void onPasswordClearClick(View view) {
        passwordEdit.setText("");
    }

    private void onTogglePasswordClick(View view) {
        String message = "input type > " + passwordEdit.getInputType();
        // Only this exact input type counts as visible, so it goes back to masked; any other
        // value, the first one included, switches to visible.
        if (passwordEdit.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            Glide.with(context).load(hideIcon).into(passwordToggle);
        } else {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Glide.with(context).load(showIcon).into(passwordToggle);
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Moves the cursor to the end of the text, e.g. to index 6 for a 6-character password.
        passwordEdit.setSelection(passwordEdit.getText().toString().length());
    }

    private void onLanguageClick(View view) {
        // Built once per fragment from the ApplicationUtils.languageNames map: keys become codes
        // and the resource ids become translated names, in the map's iteration order.
        if (languageNames == null) {
            languageNames = new ArrayList<>();
            languageCodes = new ArrayList<>();
            for (Map.Entry<String, Integer> item : ApplicationUtils.languageNames.entrySet()) {
                languageCodes.add(item.getKey());
                languageNames.add(getString(item.getValue()));
            }
        }
        // Matches the value of MyApplication.getImei(), with '-' turned into '_', against each
        // code ("en" covers "en_US"). If nothing matches, selectedLanguage keeps its previous value (0 at first).
        for (int i = 0; i < languageCodes.size(); i++) {
            String code = languageCodes.get(i);
            String language = MyApplication.getImei().replace("-", "_");
            if (language.equals(code) || language.startsWith(code + "_")) {
                selectedLanguage = i;
                break;
            }
        }
        // The popup is created once with the index known at that time; later opens update it
        // through setSelectedIndex below.
        if (languagePopup == null) {
            languagePopup = new WheelPopup<>(getLifecycleActivity(), getString(R.string.language), languageNames, selectedLanguage);
        }
        languagePopup.show(view);
        // The listener is set again on every open, replacing the previous one.
        languagePopup.setSelectListener(new ResultCallback() {
            @Override
            public void onResult(boolean isOk, Object value) {
                // Only a confirmed pick of a different index acts; picking the current language or
                // cancelling changes nothing.
                if (isOk && selectedLanguage != (Integer) value) {
                    selectedLanguage = (Integer) value;
                    languageText.setText(languageNames.get(selectedLanguage));
                    String code = languageCodes.get(selectedLanguage);
                    // Saves the new code, finishes the current activity and starts MainActivity
                    // with extra "type" = 1 and FLAG_ACTIVITY_CLEAR_TOP.
                    PrefsStore.setLanguageType(getLifecycleActivity(), code);
                    getLifecycleActivity().finish();
                    Intent mainIntent = new Intent(context, MainActivity.class);
                    mainIntent.putExtra("type", 1);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mainIntent);
                }
            }
        });
        languagePopup.setSelectedIndex(selectedLanguage);
    }

    private void onForgotPasswordClick(View view) {
        // Uses the result of the last username check, so the trimmed text passed as "phone" has
        // passed Validator.isNumericId.
        if (!usernameValid) {
            ToastUtil.show(getString(R.string.tv_input_right_phone_no));
        } else {
            Intent intent = new Intent(context, ChangePasswordActivity.class);
            intent.putExtra("phone", usernameEdit.getText().toString().trim());
            context.startActivity(intent);
        }
    }

    /**
     * On success callback must already be set through setCallback; on failure data is cast to
     * String and shown as the message. The captcha dialogs only appear with the debug flag on.
     */
    private void onLoginResult(boolean isSuccess, Object data) {
        if (isSuccess) {
            ToastUtil.show(getString(R.string.toast_login_sucess));
            showGeetestSuccessDialog();
            callback.onSuccess();
        } else {
            showGeetestFailedDialog();
            ToastUtil.showMessage((String) data);
        }
        hideLoading();
    }

    /**
     * Creates the fragment with an empty argument Bundle.
     */
    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_login;
    }

    /**
     * Styles the button as enabled (base_fff text, shape_login_click background) or disabled
     * (base_DDDDDD text, shape_login) and sets its clickable flag to match.
     */
    public final void updateLoginButton(boolean enabled) {
        loginButton.setTextColor(ContextCompat.getColor(context, enabled ? R.color.base_fff : R.color.base_DDDDDD));
        loginButton.setBackground(ContextCompat.getDrawable(context, enabled ? R.drawable.shape_login_click : R.drawable.shape_login));
        loginButton.setClickable(enabled);
    }

    /**
     * Builds a fresh captcha config on each call with 10 * 1000 = 10000 ms for both timeouts and
     * no cancel on outside touch. startCustomFlow shows the captcha; a press calls onButtonClick,
     * which fetches the server config, and the finished captcha reaches onDialogResult.
     */
    public final void startGeetest() {
        geetestConfig = new GT3ConfigBean();
        geetestConfig.setPattern(1);
        geetestConfig.setCanceledOnTouchOutside(false);
        geetestConfig.setLang(null);
        geetestConfig.setTimeout(10 * 1000);
        geetestConfig.setWebviewTimeout(10 * 1000);

        geetestConfig.setListener(new GT3Listener() {
            @Override
            public void onReceiveCaptchaCode(int i) {

            }

            @Override
            public void onStatistics(String s) {

            }

            @Override
            public void onDialogResult(String s) {
                // The dialog is closed before parsing; if any of the three keys is missing,
                // getString throws and the failed dialog is shown instead of a login.
                geetestUtils.dismissGeetestDialog();
                try {
                    JSONObject result = new JSONObject(s);
                    String challenge = result.getString("geetest_challenge");
                    String validate = result.getString("geetest_validate");
                    String seccode = result.getString("geetest_seccode");
                    performLogin(
                            challenge, validate, seccode
                    );
                } catch (JSONException e) {
                    geetestUtils.showFailedDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String s) {

            }

            /**
             * 验证码配置信息回调：请求服务器获取验证码配置信息，并设置给gt3GeetestUtils对象
             */
            @Override
            public void onButtonClick() {
                requestCaptcha();
            }

            @Override
            public void onFailed(GT3ErrorBean gt3ErrorBean) {
            }

            @Override
            public void onClosed(int i) {

            }


        });
        geetestUtils.init(geetestConfig);

        geetestUtils.startCustomFlow();
    }




    /**
     * Sends a GET to "api/Captcha" and hands its "result" object to geetestConfig, so startGeetest
     * must have created that config first. Any exception while reading the body, parsing it or
     * finding "result" shows the failed dialog.
     */
    public final void requestCaptcha() {
        ApiClient.getInstance().getRequest("api/Captcha").enqueue(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                try {
                    String result = body.string();
                    JSONObject object = new JSONObject(result);
                    String resultText = "result  " + result;
                    String resultJson = "result  " + object.getJSONObject("result");
                    geetestConfig.setApi1Json(object.getJSONObject("result"));
                    geetestUtils.getGeetest();
                } catch (Exception e) {
                    String message = "eee = " + e.getMessage();
                    e.printStackTrace();
                    geetestUtils.showFailedDialog();
                }
            }

            // A network error shows the failed dialog; loading state is not changed.
            @Override
            public void onError(Throwable e) {
                String message = "eee333 = " + e.getMessage();
                geetestUtils.showFailedDialog();
            }
        });
    }

    /**
     * Uses the decor view's window token, so the keyboard closes whichever field has focus.
     */
    public final void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * The UserLogin instance is created on first use and reused. The fields are read at call time,
     * so after a captcha the text sent is what the fields hold when the captcha finishes.
     */
    public final void performLogin(String geetestChallenge, String geetestValidate, String geetestSeccode) {
        if (loginTask == null) {
            loginTask = new UserLogin();
        }
        showLoading();
        loginTask.login(
                activity,
                usernameEdit.getText().toString().trim(),
                passwordEdit.getText().toString(),
                geetestChallenge,
                geetestValidate,
                geetestSeccode,
                (isSuccess, data) -> onLoginResult(isSuccess, data));
    }

    /**
     * passwordValid is reset first, so it always reflects the current text; e.g. with a valid
     * username and a password Validator.isValidPassword rejects, the button ends up disabled.
     */
    public final void checkPasswordInput(Editable editable) {
        passwordRow.setVisibility(View.VISIBLE);
        passwordValid = false;
        // An empty field disables the login button and returns early.
        if (TextUtils.isEmpty(editable)) {
            passwordClear.setVisibility(View.GONE);
            Glide.with(context).load(invalidIcon).into(passwordIcon);
            passwordHint.setText(R.string.tv_pwd_necessary);
            passwordHint.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
            updateLoginButton(false);
            return;
        } else {
            passwordClear.setVisibility(View.VISIBLE);
            if (Validator.isValidPassword(editable.toString())) {
                passwordValid = true;
                Glide.with(context).load(validIcon).into(passwordIcon);
                passwordHint.setText(R.string.tv_pwd_verify_pass);
                passwordHint.setTextColor(ContextCompat.getColor(context, R.color.base_1afa29));
            } else {
                Glide.with(context).load(invalidIcon).into(passwordIcon);
                passwordHint.setText(R.string.tv_pwd_verify_rule);
                passwordHint.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
            }
        }
        updateLoginButton(usernameValid && passwordValid);
    }

    public void setCallback(LoginListener callback) {
        this.callback = callback;
    }

    /**
     * usernameValid is reset first and set true only when Validator.isNumericId accepts the text;
     * a rejected value shows the phone-number hint.
     */
    public final void checkUsernameInput(Editable editable) {
        usernameRow.setVisibility(View.VISIBLE);
        usernameValid = false;
        // An empty field disables the login button and returns early.
        if (TextUtils.isEmpty(editable)) {
            usernameClear.setVisibility(View.GONE);
            Glide.with(context).load(invalidIcon).into(usernameIcon);
            usernameHint.setText(R.string.tv_account_is_necessary);
            usernameHint.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
            updateLoginButton(false);
            return;
        } else {
            usernameClear.setVisibility(View.VISIBLE);
            if (Validator.isNumericId(editable.toString())) {
                usernameValid = true;
                Glide.with(context).load(validIcon).into(usernameIcon);
                usernameHint.setText(R.string.tv_account_verify_pass);
                usernameHint.setTextColor(ContextCompat.getColor(context, R.color.base_1afa29));
            } else {
                Glide.with(context).load(invalidIcon).into(usernameIcon);
                usernameHint.setText(R.string.tv_input_right_phone_no);
                usernameHint.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
            }
        }
        updateLoginButton(usernameValid && passwordValid);
    }

    /**
     * Checks only for empty input: the caller trims phone, so "   " fails, but pwd is not trimmed,
     * so a password of spaces passes.
     */
    public final boolean validateInput(String phone, String pwd) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(getString(R.string.toast_username_null));
            return false;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.show(getString(R.string.toast_pwd_null));
            return false;
        }
        return true;
    }

    /**
     * Closes any open captcha dialog and releases the Geetest helper before the base class tears
     * down the view.
     */
    @Override
    public void onDestroyView() {
        if (geetestUtils != null) {
            geetestUtils.dismissGeetestDialog();
            geetestUtils.destory();
        }
        super.onDestroyView();
    }

    /**
     * The page end here and the page start in onResume use the same "LoginFragment" name, so each
     * visible stretch is tracked as a pair.
     */
    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTracker.onPageEnd("LoginFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.onPageStart("LoginFragment");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews(Bundle savedInstanceState) {
        // Created here because startGeetest, the dialog helpers and onDestroyView all use it.
        geetestUtils = new GT3GeetestUtils(getLifecycleActivity());
        invalidIcon = R.drawable.cancel_right;
        validIcon = R.drawable.right;
        hideIcon = R.drawable.hide;
        showIcon = R.drawable.show;

        String message = "用户名>>> " + PrefsStore.getUserName(context);
        // The text is set before the watchers below are added, so these calls do not trigger the
        // checks.
        usernameEdit.setText(PrefsStore.getUserName(context));
        passwordEdit.setText(PrefsStore.getPassword(context));

        // Empty saved values are not checked, so the red "necessary" hints stay hidden when the
        // screen opens.
        if (!TextUtils.isEmpty(usernameEdit.getText())){
            checkUsernameInput(usernameEdit.getText());
        }

        if (!TextUtils.isEmpty(passwordEdit.getText())){
            checkPasswordInput(passwordEdit.getText());
        }

        loginButton.setOnClickListener(v -> onLoginClick(v));

        forgetText.setOnClickListener(v -> onForgetClick(v));

        registerText.setOnClickListener(v -> onRegisterClick(v));

        usernameClear.setOnClickListener(v -> onUsernameClearClick(v));

        passwordClear.setOnClickListener(v -> onPasswordClearClick(v));

        passwordToggle.setOnClickListener(v -> onTogglePasswordClick(v));

        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs on every edit, including the empty text set by the clear button, which leads to
            // the empty-field branch.
            @Override
            public void afterTextChanged(Editable s) {
                checkUsernameInput(s);
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkPasswordInput(s);
            }
        });

        languageText.setOnClickListener(v -> onLanguageClick(v));

    }

    @Override
    public void bindRootView(Object savedState, View view) {

        usernameEdit = view.findViewById(R.id.fgm_login_et_user);
        passwordEdit = view.findViewById(R.id.fgm_login_et_pd);
        registerText = view.findViewById(R.id.fgm_login_tv_register);
        loginButton = view.findViewById(R.id.fgm_login_tv_login);
        usernameHint = view.findViewById(R.id.fgm_login_tv_user_hint);
        passwordHint = view.findViewById(R.id.fgm_login_tv_pwd_hint);
        forgetText = view.findViewById(R.id.fgm_login_tv_forget);
        usernameIcon = view.findViewById(R.id.fgm_login_img_user);
        passwordIcon = view.findViewById(R.id.fgm_login_img_pwd);
        usernameClear = view.findViewById(R.id.fgm_login_img_user_cancel);
        passwordClear = view.findViewById(R.id.fgm_login_img_pwd_clear);
        passwordToggle = view.findViewById(R.id.fgm_login_img_pwd_hide);
        languageText = view.findViewById(R.id.tv_language_set);

        // Each time the view is bound, the stored "token" and "r_token" values are deleted and the
        // channel is set to null.
        PrefsStore.removePreference(context, "token");
        MyApplication.setChannel(null);
        PrefsStore.removePreference(context, "r_token");
        usernameRow = view.findViewById(R.id.fgm_login_ll_user);
        passwordRow = view.findViewById(R.id.fgm_login_ll_pwd);
        view.findViewById(R.id.tv_forgot_password_s).setOnClickListener(v -> onForgotPasswordClick(v));
        // A touch on the background clears focus from both fields and hides the keyboard;
        // returning false leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    usernameEdit.clearFocus();
                    passwordEdit.clearFocus();
                    hideSoftInput();
                }
                return false;
            }
        });
    }

    /**
     * Shows the dialog only with the debug flag on, the only case in which the captcha helper is
     * started.
     */
    public final void showGeetestFailedDialog() {
        if (MyApplication.getDebugEnabled()) {
            geetestUtils.showFailedDialog();
        }
    }

    public final void showGeetestSuccessDialog() {
        if (MyApplication.getDebugEnabled()) {
            geetestUtils.showSuccessDialog();
        }
    }
}
