/*
 * Runs a registration screen with two forms: username and password, or phone number with SMS code.
 * registerType decides whether one form or both are offered. Text watchers run a per-field
 * validator that sets a validity flag and a hint, then recompute whether the register button is
 * enabled for the current mode. A register tap checks that the fields are non-empty. In account
 * mode with geetestEnabled it runs the geetest captcha and then posts an RSA-encrypted request;
 * otherwise it posts either a plain account request or the phone request. Successful responses
 * store credentials and a token in PrefsStore, mark the app logged in and notify the login
 * listener, while a countdown timer throttles SMS resends.
 */
package com.milavia.valvilix.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;

import app.login.LoginStatusListener;
import app.game.common.RsaEncryptor;
import app.game.common.Validator;
import app.game.common.PrefsStore;
import app.game.common.ToastUtil;
import app.game.common.PlayerTimeUtils;
import app.game.common.ApiConfig;
import app.net.request.JsonRequestBuilder;
import app.net.http.ResponseCallback;
import app.net.http.ApiClient;
import com.bumptech.glide.Glide;
import app.analytics.AnalyticsTracker;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself is the click listener for every button and icon, and onClick dispatches on
 * view id. Views are public fields filled by bindRootView through bindAccountViews and
 * bindPhoneViews. initViews dereferences them right away, so bindRootView has to run before
 * initViews.
 */
public class RegisterFragment extends BaseFragment<NoViewModel> implements View.OnClickListener {

    public LinearLayout accountLayout; //账号注册布局
    public LinearLayout phoneLayout; //手机号注册布局

    public ConstraintLayout phoneRealNameContainer; //输入真是姓名布局

    /**
     * Read by updateRegisterTypeUi: 0 shows only the account form, and 2 offers both tabs and
     * starts on the phone tab. 1 or any other value shows only the phone form. Changing it after
     * initViews has no visible effect unless updateRegisterTypeUi is called again.
     */
    public int registerType = 0; //0-账号注册 1-手机号注册 2-两种都有

    public TextView loginButton; //登录
    public TextView registerButton; //注册
    public TextView accountTab; //账号注册模块提示
    public TextView phoneTab; //手机号注册模块提示
    public TextView accountPwdHint;//密码提示
    public TextView accountSureHint; //确认密码提示
    public TextView accountTransHint; //交易密码提示
    public EditText accountInput; //账号输入框
    public EditText accountPwdInput; //密码输入框
    public EditText accountSureInput; //确认密码输入框
    public ImageView accountPwdIcon; //密码校验结果图标
    public ImageView accountPwdClearIcon; //密码删除图标
    public ImageView accountPwdHideIcon; //密码是否显示图标
    public ImageView accountSureIcon; //确认密码图标
    public ImageView accountSureClearIcon; //确认密码删除图标
    public ImageView accountSureHideIcon; //确认密码是否显示图标
    public ImageView accountTransIcon; //交易密码 图标
    public ImageView accountTransClearIcon; //交易密码清空 图标
    public ImageView accountTransHideIcon; //交易密码是否显示
    public TextView currencyText;

    public LinearLayout accountPwdRow; //密码现实行
    public LinearLayout accountSureRow; //确认密码现实行
    public LinearLayout accountTransRow; //交易密码现实行


    //手机号注册
    public TextView phoneHint; //手机号提示
    public TextView phonePwdHint;  //密码提示
    public TextView phoneVerifyHint;// 验证码提示
    public TextView phoneTransHint; //交易密码提示
    public TextView phoneRealNameHint; //真实姓名提示
    public EditText phoneInput; //手机输入框
    public EditText phonePwdInput; //密码输入框
    public EditText phoneVerifyInput; // 验证码输入框
    public EditText phoneTransInput; //交易密码输入框
    public EditText phoneRealNameInput; //真实姓名输入框
    public TextView sendCodeButton; //发送验证码按钮
    public ImageView phoneClearIcon; //电话号码框删除图标
    public ImageView phonePwdClearIcon; //密码框删除图标
    public ImageView phoneTransClearIcon; //交易密码删除图标
    public ImageView phoneRealNameClearIcon; //真实姓名删除图标
    public ImageView phoneIcon; //电话号码框错误提示图标
    public ImageView phoneVerifyIcon; // 验证码错误提示图标
    public ImageView phonePwdIcon; //密码错误提示图标
    public ImageView phoneTransIcon;  //交易密码错误提示图标
    public ImageView phoneRealNameIcon; //真实姓名错误提示图标
    public ImageView phonePwdHideIcon; //密码显示/隐藏图标
    public ImageView phoneTransHideIcon;//交易密码显示/隐藏

    public LinearLayout phoneRow; //电话号码框
    public LinearLayout phoneVerifyRow; // 验证码
    public LinearLayout phonePwdRow;  //密码框
    public LinearLayout phoneTransRow;  //交易密码框
    public LinearLayout phoneRealNameRow;  //真实姓名框

    /**
     * Drawable ids set once in initViews and loaded with Glide. validIconRes and invalidIconRes
     * mark a field's check result; hideIconRes and showIconRes mark the eye icon's state after a
     * visibility toggle.
     */
    public int invalidIconRes; // 错误图标
    public int validIconRes; // 正确图标
    public int hideIconRes; // 隐藏图标
    public int showIconRes; // 显示图标

    public boolean transPwdRequired = false; //交易密码是否需要开放注册
    /**
     * When true, updateRegisterTypeUi shows the real-name container and the phone register button
     * also requires realNameValid. submitPhoneRegister then adds a realName entry to the request
     * body.
     */
    public boolean realNameRequired = false; // 代表真实姓名是否需要开放注册

    /**
     * Gates the captcha. Account registration and SMS sending go through startGeetestVerification
     * only when it is true, and showGeetestSuccess and showGeetestFailure touch the geetest dialog
     * only when it is true. Phone registration itself never runs the captcha; only its SMS request
     * does.
     */
    public boolean geetestEnabled = false; //是否需要验证码

    /**
     * Gets onHide when the login link is tapped and onShow after a successful registration. The
     * login click checks it for null, but the success handlers call onShow directly, so
     * setLoginListener must have been called before any register request completes.
     */
    public LoginStatusListener loginListener;

    /**
     * Created on the first SMS request and reused for later ones. It is started only when the SMS
     * response reports success, and it is cancelled in onDestroyView.
     */
    public SmsCountdownTimer smsTimer;

    //极验验证
    public GT3GeetestUtils geetestUtils;

    /**
     * Selects which form the register button submits and which set of flags gates it. It is
     * written by updateRegisterTypeUi and the two tab clicks, and read by the watcher, onClick and
     * both submit methods.
     */
    public int currentMode = 0; // 0 账号  1 手机号
    /**
     * Holds the password as typed at submit time, so the response handlers can persist it with
     * PrefsStore.setPassword once the request finishes. Each submit method overwrites it from its
     * own password field.
     */
    public String savedPassword; // 保存密码变量

    /**
     * Rebuilt by every startGeetestVerification call and filled later by fetchGeetestConfig with
     * the server's api1 JSON. fetchGeetestConfig therefore depends on startGeetestVerification
     * having run first.
     */
    public GT3ConfigBean geetestConfig;


    @Override
    public int getLayoutId() {
        return R.layout.fgm_register;
    }


    /**
     * The argument Bundle is empty and nothing here reads arguments. Settings such as
     * registerType, geetestEnabled and realNameRequired are set through the public fields instead.
     */
    public static RegisterFragment newInstance() {
        Bundle args = new Bundle();
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Per-field validity flags, written by the validate methods and read together to enable the
     * register button. accountNameValid starts true and nothing in this class changes it, so the
     * account name only matters through the emptiness check in validateAccountForm. The other
     * flags start false, so the button stays inactive until every required field has been edited
     * and has passed its rule.
     */
    public boolean accountNameValid = true;
    public boolean accountPwdValid = false;
    public boolean accountSureValid = false;
    public boolean accountTransValid = false;
    public boolean phoneValid = false;
    public boolean phoneVerifyValid = false;
    public boolean phonePwdValid = false;
    public boolean phoneTransValid = false;
    public boolean realNameValid = false;
    public boolean realNameFilled = false;
    public boolean transPwdFilled = false;

    /**
     * Creates the captcha helper, fixes the icon resources, wires every click and text listener,
     * and finally applies registerType. The views used here must already be bound.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        // 初始化验证
        geetestUtils = new GT3GeetestUtils(context);

        invalidIconRes = R.drawable.cancel_right;
        validIconRes = R.drawable.right;
        hideIconRes = R.drawable.hide;
        showIconRes = R.drawable.show;

        // 设置点击事件
        loginButton.setOnClickListener(this);
        // setOnClickListener also makes the button clickable, so it can be tapped before the first
        // text change or tab click calls updateRegisterButton. The emptiness checks in onClick
        // still stop an incomplete submit in that window.
        registerButton.setOnClickListener(this);

        accountPwdClearIcon.setOnClickListener(this);
        accountPwdHideIcon.setOnClickListener(this);
        accountSureClearIcon.setOnClickListener(this);
        accountSureHideIcon.setOnClickListener(this);
        accountTransClearIcon.setOnClickListener(this);
        accountTransHideIcon.setOnClickListener(this);
        currencyText.setOnClickListener(this);

        // 添加输入变化监听
        accountInput.addTextChangedListener(new InputTextWatcher(accountInput));
        accountPwdInput.addTextChangedListener(new InputTextWatcher(accountPwdInput));
        accountSureInput.addTextChangedListener(new InputTextWatcher(accountSureInput));
        phoneClearIcon.setOnClickListener(this);
        phonePwdClearIcon.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        phoneTransClearIcon.setOnClickListener(this);
        phoneRealNameClearIcon.setOnClickListener(this);
        phonePwdHideIcon.setOnClickListener(this);
        phoneTransHideIcon.setOnClickListener(this);

        phoneInput.addTextChangedListener(new InputTextWatcher(phoneInput));
        phonePwdInput.addTextChangedListener(new InputTextWatcher(phonePwdInput));
        phoneVerifyInput.addTextChangedListener(new InputTextWatcher(phoneVerifyInput));
        phoneTransInput.addTextChangedListener(new InputTextWatcher(phoneTransInput));
        phoneRealNameInput.addTextChangedListener(new InputTextWatcher(phoneRealNameInput));
        phoneTab.setOnClickListener(this);
        accountTab.setOnClickListener(this);

        // 默认账号注册
        phoneLayout.setVisibility(View.GONE);

        phoneTab.setVisibility(View.GONE);
        // With the default registerType 0, the account form stays visible and currentMode stays 0.
        updateRegisterTypeUi();
    }


    @Override
    public void onClick(View v) {

        // Every bound button and icon shares this handler. Ids without a case fall through to
        // default and do nothing.
        switch (v.getId()) {

            case R.id.fgm_register_img_pwd_clear: //清除密码
                accountPwdInput.setText("");
                break;
            case R.id.fgm_register_img_sure_clear: //清除确认密码
                accountSureInput.setText("");
                break;
            case R.id.fgm_register_img_pwd_hide: //显示密码
                togglePasswordVisibility(accountPwdInput, accountPwdHideIcon);
                break;
            case R.id.fgm_register_img_sure_hide: //显示确认密码
                togglePasswordVisibility(accountSureInput, accountSureHideIcon);
                break;
            case R.id.fgm_register_tv_a_r://账号注册
                //进入账号注册模块
                phoneLayout.setVisibility(View.GONE);
                accountLayout.setVisibility(View.VISIBLE);

                // Tab colors only matter when both tabs are visible, which happens with
                // registerType 2. The selected tab gets the darker color.
                if (registerType == 2) {
                    phoneTab.setTextColor(ContextCompat.getColor(context, R.color.base_66333333));
                    accountTab.setTextColor(ContextCompat.getColor(context, R.color.base_333333));
                }

                currentMode = 0; //更改模式为账号注册
                //判断输入项 提示注册按钮
                //注册按钮判断
                boolean canExecute = false;
                // Switching tabs fires no watcher, so the button is recomputed here from the flags
                // the watchers left. The rule is the same as in the watcher's account branch.
                if (!accountNameValid || !accountPwdValid
                        || !accountSureValid ) {
                    canExecute = false;
                } else {
                    canExecute = true;
                }
                updateRegisterButton(canExecute);
                break;
            case R.id.fgm_register_tv_p_r://电话注册
                //进入电话注册模块
                accountLayout.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.VISIBLE);

                if (registerType == 2) {
                    accountTab.setTextColor(ContextCompat.getColor(context, R.color.base_66333333));
                    phoneTab.setTextColor(ContextCompat.getColor(context, R.color.base_333333));
                }
                currentMode = 1; //更改模式为电话注册
                String logText = "==type==" + currentMode;

                //注册按钮判断
                boolean registActive  = false;
                // Same rule as the watcher's phone branch: phone, code, password and transaction
                // password must all have passed, plus the real name when realNameRequired is set.
                if (!phoneValid || !phoneVerifyValid || !phonePwdValid || !phoneTransValid || (realNameRequired && !realNameValid)) {
                    registActive  = false;
                } else {
                    registActive  = true;
                }
                updateRegisterButton(registActive );
                break;

            case R.id.fgm_register_tv_login:
                //点击跳转至登录页面
                if (loginListener!=null){
                    loginListener.onHide();
                }

                break;
            case R.id.fgm_register_tv_register:
                //点击注册按钮
                //1.先检查输入项是否达标
                //2.达标后进入验证 弹框拉起验证
                //3.验证成功后调用接口
                if (currentMode == 1){
                    //手机号注册时验证输入框
                    if (!validatePhoneForm()){
                        return;
                    }
                }else {
                    if (!validateAccountForm()){
                        return;
                    }
                }

                // Only account mode with the captcha enabled detours through the captcha, whose
                // result then calls submitAccountRegister. Every other case goes to
                // submitWebRegister, which forwards phone mode to submitPhoneRegister.
                if (geetestEnabled && currentMode==0){ //开启验证码且账号登录执行验证操作
                    startGeetestVerification(false);
                }else {
                    submitWebRegister();
                }
                break;
            case R.id.fgm_register_phone_img_phone_clear: //手机号清除图标
                phoneInput.setText("");
                break;
            case R.id.fgm_register_phone_img_pwd_clear: //手机号密码清除
                phonePwdInput.setText("");
                break;
            case R.id.fgm_register_phone_img_trans_clear: //手机号交易密码清除
                phoneTransInput.setText("");
                break;
            case R.id.fgm_register_phone_img_real_name_clear: //手机号姓名清除
                phoneRealNameInput.setText("");
                break;
            case R.id.fgm_register_phone_img_pwd_hide: //手机号密码显示
                togglePasswordVisibility(phonePwdInput, phonePwdHideIcon);
                break;
            case R.id.fgm_register_phone_img_trans_hide: //手机号交易密码显示
                togglePasswordVisibility(phoneTransInput, phoneTransHideIcon);
                break;
            // This id belongs to sendCodeButton, bound in bindPhoneViews. It requests an SMS code
            // for the number in phoneInput, going through the captcha first when geetestEnabled is
            // true.
            case R.id.fgm_register_phone_img_verify_clear: //手机号发送验证码

                // Only a non-empty field is required before a code is requested; phoneValid is not
                // consulted.
                if (TextUtils.isEmpty(phoneInput.getText())) {
                    ToastUtil.showToast(context, getString(R.string.tv_input_phone_first));
                    return;
                }
                if (geetestEnabled) { //进行验证操作
                    startGeetestVerification(true);
                } else {
                    //直接发送短信验证码
                    requestSmsCode(null, null, null);
                }

                break;
            default:
                break;
        }
    }


    /**
     * One watcher per EditText, holding that field so afterTextChanged can dispatch on its id. The
     * other two callbacks do nothing.
     */
    public class InputTextWatcher implements TextWatcher {

        public EditText editText;

        public InputTextWatcher(EditText et) {
            this.editText = et;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Runs the matching validator, which updates that field's flag, icon and hint, and
            // then recomputes the button state. A field whose id has no case, such as the account
            // name, only triggers the recompute.
            switch (editText.getId()) {
                case R.id.fgm_register_et_pwd: //密码框输入
                    validateAccountPwd(s);
                    break;
                case R.id.fgm_register_et_sure: //确认密码输入
                    validateAccountSure(s);
                    break;
                case R.id.fgm_register_et_transaction: //交易密码输入
                    validateAccountTrans(s);
                    break;
                case R.id.fgm_register_phone_et_phone: //电话号码
                    validatePhone(s);
                    break;
                case R.id.fgm_register_phone_et_verify: //验证码
                    validatePhoneVerify(s);
                    break;
                case R.id.fgm_register_phone_et_pwd: //密码
                    validatePhonePwd(s);
                    break;
                case R.id.fgm_register_phone_et_transaction: //交易密码
                    validatePhoneTrans(s);
                    break;
                case R.id.fgm_register_phone_et_real_name: //真实姓名
                    validatePhoneRealName(s);
                    break;
                default:
                    break;
            }
            // The button is judged only against the flags of the form selected by currentMode.
            // Flags of the other form keep their values and are used again after a tab switch.
            if (currentMode == 0) { //账号注册
                //判断当前按钮是否可点击
                boolean active = true;
                if (!accountNameValid || !accountPwdValid
                        || !accountSureValid ) {
                    active = false;
                }

                updateRegisterButton(active);
            } else { //手机号注册
                //判断当前按钮是否可点击
                boolean activeButton = true;

                //基础校验
                if (!phoneValid || !phoneVerifyValid || !phonePwdValid || !phoneTransValid) {
                    activeButton  = false;
                }

                //可选项校验
                if (realNameRequired &&!realNameValid) {
                    activeButton  = false;
                }

                updateRegisterButton(activeButton );
            }
        }
    }

    /**
     * 极验  配置
     */
    public final void startGeetestVerification(boolean sendSms) {
        // Each call builds a fresh config and re-inits geetestUtils with it, using 10000 ms for
        // both the request timeout and the WebView timeout. The sendSms argument is captured by
        // the listener and decides where the captcha result goes.
        geetestConfig = new GT3ConfigBean();
        geetestConfig.setPattern(1);
        // The dialog cannot be dismissed by tapping outside it, so it ends only through its own
        // result, close or failure paths.
        geetestConfig.setCanceledOnTouchOutside(false);
        geetestConfig.setLang(null);
        geetestConfig.setTimeout(10000);
        geetestConfig.setWebviewTimeout(10000);
        geetestConfig.setListener(new GT3Listener() {
            //api1结果回调
            @Override
            public void onReceiveCaptchaCode(int code) {
                String logText = "" + code;
            }

            //验证结果回调
            @Override
            public void onDialogResult(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);

                    if (sendSms) {
                        requestSmsCode(jsonObject.getString("geetest_challenge"), jsonObject.getString("geetest_validate"), jsonObject.getString("geetest_seccode"));
                    } else {
                        submitAccountRegister(jsonObject.getString("geetest_challenge"), jsonObject.getString("geetest_validate"), jsonObject.getString("geetest_seccode"));
                    }
                } catch (JSONException e) {
                    geetestUtils.showFailedDialog();
                    e.printStackTrace();
                }

            }


            @Override
            public void onStatistics(String result) {
                String logText = "" + result;
            }

            @Override
            public void onClosed(int code) {
                String logText = "" + code;
            }

            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailed(GT3ErrorBean errorBean) {

            }

            @Override
            public void onButtonClick() {
                // 调用api1发请求
                fetchGeetestConfig();
            }
        });
        // init must get the new config before startCustomFlow opens the captcha, since the
        // listener set above is part of that config.
        geetestUtils.init(geetestConfig);
        geetestUtils.startCustomFlow();
    }

    /**
     * 获取验证码配置
     */
    public final void fetchGeetestConfig() {
        ApiClient.getInstance().getRequest(ConstantsUtil.captchaApi).enqueue(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                // The response's "result" object becomes the api1 JSON, and getGeetest then
                // continues the captcha. A read, parse or missing-key exception shows the failed
                // dialog instead, and so does the network error in onError.
                try {
                    String result = response.string();
                    JSONObject jsonObject = new JSONObject(result);
                    String logText = "result  " + jsonObject.getJSONObject("result");
                    geetestConfig.setApi1Json(jsonObject.getJSONObject("result"));
                    geetestUtils.getGeetest();
                } catch (Exception e) {
                    String logText = "eee = " + e.getMessage();
                    e.printStackTrace();
                    geetestUtils.showFailedDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                String logText = "eee333 = " + e.getMessage();
                geetestUtils.showFailedDialog();
            }
        });
    }

    /**
     * 发送短信验证码
     */
    public final void requestSmsCode(String challenge, String validate, String seccode) {
        if (smsTimer == null) {
            // 60000 ms in 1000 ms steps gives a 60-second resend lockout shown on sendCodeButton.
            smsTimer = new SmsCountdownTimer(60000, 1000, context);
        }

        // Loading is hidden again in the callbacks, through showGeetestSuccess or
        // showGeetestFailure.
        showLoading();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("newPhoneNumber", phoneInput.getText().toString());
            if (geetestEnabled) {
                jsonObject.put("geetest_challenge", challenge);
                jsonObject.put("geetest_validate", validate);
                jsonObject.put("geetest_seccode", seccode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(context, getString(R.string.toast_request_error));
            return;
        }


        JsonRequestBuilder requestBuilder = ApiClient.getInstance().postRequest(ConstantsUtil.registerSmsCodeApi);

        requestBuilder.setJsonBody(jsonObject.toString());

        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                // Closes the captcha dialog as successful and hides loading before parsing. The
                // countdown starts inside handleSmsResponse, and only if the server reports
                // success. A read or parse exception shows the parse-error toast.
                showGeetestSuccess();
                try {
                    String responseBody = response.string();
                    handleSmsResponse(responseBody);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, getString(R.string.toast_parse_data_error));
                }
                hideLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                showGeetestFailure();
                ToastUtil.showToast(context, getString(R.string.toast_request_error));
            }
        });

    }

    /**
     * 提交注册信息
     */
    public final void submitAccountRegister(String challenge, String validate, String seccode) {
        String logText = "current >>> " + currentMode;
        if (currentMode == 1) {
            submitPhoneRegister();
            return;
        }


        JSONObject jsonObject = new JSONObject();

        try {
            // Captured before encryption, so handleRegisterResponse can store the plain password
            // on success.
            savedPassword = accountPwdInput.getText().toString();
            // Username and password are each passed through RsaEncryptor.encrypt, and the results
            // are wrapped in Strings for the JSON body.
            jsonObject.put("userName", new String(RsaEncryptor.encrypt(accountInput.getText().toString())));
            jsonObject.put("passWord", new String(RsaEncryptor.encrypt(savedPassword)));
            jsonObject.put("operatingSys", 0);
            // The push token is sent as invitationCode only when Validator.isAlphanumeric6 accepts
            // it; otherwise an empty string is sent.
            jsonObject.put("invitationCode", Validator.isAlphanumeric6(MyApplication.getPushToken()) ? MyApplication.getPushToken():"");
            if (geetestEnabled) {
                jsonObject.put("geetest_challenge", challenge);
                jsonObject.put("geetest_validate", validate);
                jsonObject.put("geetest_seccode", seccode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // With the captcha on, its dialog is already showing and showGeetestSuccess or
        // showGeetestFailure closes it. Loading is therefore shown only without the captcha, while
        // hideLoading runs in both callbacks either way.
        if (!geetestEnabled) { //未启用验证码 显示Loading
            showLoading();
        }

        String requestText = "加密结果 >> " + jsonObject.toString();

        // The encrypted body goes to registerV2Api. Both callbacks end the captcha dialog first,
        // and the success path parses through handleRegisterResponse.
        JsonRequestBuilder requestBuilder = ApiClient.getInstance().postRequest(ConstantsUtil.registerV2Api);

        requestBuilder.setJsonBody(jsonObject.toString());

        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                showGeetestSuccess();
                try {
                    String responseBody = response.string();
                    handleRegisterResponse(responseBody);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, getString(R.string.toast_parse_data_error));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                showGeetestFailure();
                ToastUtil.showToast(context, getString(R.string.toast_request_error));
            }
        });
    }


    /**
     * Register path used whenever the captcha detour is not taken. In phone mode it forwards to
     * submitPhoneRegister. In account mode it posts the trimmed username and the plain password,
     * with webId, currency 8 and version data, to baseUrl plus /api/user/register.
     */
    public final void submitWebRegister (){
        String logText = "current >>> " + currentMode;
        if (currentMode == 1) {
            submitPhoneRegister();
            return;
        }
        String xhbVserion = PlayerTimeUtils.getVersionInfo(context);
        int index = xhbVserion.lastIndexOf(".");
        String appVer = xhbVserion.substring(0, index);
        String marketChanel = xhbVserion.substring(index + 1);

        // Only the username is trimmed. The password is sent exactly as typed, which is also what
        // savedPassword keeps.
        String account = accountInput.getText().toString().trim();
        //封装参数
        JSONObject jsonObject = new JSONObject();
        try {
            savedPassword = accountPwdInput.getText().toString();
            jsonObject.put("webId",ApiConfig.webId);
            jsonObject.put("username", account);
            jsonObject.put("password", savedPassword);
            jsonObject.put("from", "Android");
            jsonObject.put("currency", 8);
            // The "IP" entry is filled from MyApplication.getAuthKey as it stands.
            jsonObject.put("IP", MyApplication.getAuthKey());
            jsonObject.put("appVersion", appVer);
            jsonObject.put("marketingChannel", marketChanel);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (!geetestEnabled) { //未启用验证码 显示Loading
            showLoading();
        }
        String requestText = "registerLanguage >> " + jsonObject.toString();
        JsonRequestBuilder requestBuilder = ApiClient.getInstance().postRequest(ApiConfig.baseUrl+"/api/user/register");

        requestBuilder.setJsonBody(jsonObject.toString());

        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                showGeetestSuccess();
                try {
                    String responseBody = response.string();
                    JSONObject jsonObject = new JSONObject(responseBody);
                    // optInt returns 0 when ErrorCode is absent, so only a present non-zero code
                    // takes the error branch. On success the stored username comes from
                    // data.username in the response, not from the input field. If data is missing,
                    // optJSONObject yields null, the chained call throws, and the parse-error
                    // toast is shown.
                    if (jsonObject.optInt("ErrorCode") == 0) {
                        PrefsStore.setUserName(context, jsonObject.optJSONObject("data").optString("username"));
                        PrefsStore.setPassword(context, savedPassword);
                        // The channel is set to this fixed string rather than to a server token,
                        // and that same value is then stored under the "token" preference.
                        MyApplication.setChannel("QW5jaG9yX01vdmllOnp3YUlHak1odXFSSW54YUQ=");
                        PrefsStore.putPreference(context, "token", MyApplication.getChannel());
                        MyApplication.setLoggedIn(true);
                        ToastUtil.showMessage(getString(R.string.tv_register_success));
                        // onShow is called before the currency name is saved, so a listener
                        // reacting to onShow does not yet see the new currency in PrefsStore.
                        loginListener.onShow();

                        // Stores whatever text currencyText shows at this moment as the currency
                        // name.
                        PrefsStore.setCurrencyName(context,currencyText.getText().toString());
                    }else {
                        ToastUtil.showToast(context, jsonObject.optString("ErrorMsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, getString(R.string.toast_parse_data_error));
                }

            }

            @Override
            public void onError(Throwable throwable) {
                String logText = "注册 >> " + throwable.getMessage();
                showGeetestFailure();
                ToastUtil.showToast(context, getString(R.string.toast_request_error));
            }
        });
    }


    /**
     * 提交手机注册信息
     */
    public final void submitPhoneRegister() {
        JSONObject jsonObject = new JSONObject();
        try {
            savedPassword = phonePwdInput.getText().toString();
            jsonObject.put("code",phoneVerifyInput.getText().toString());
            jsonObject.put("passWord", savedPassword);
            jsonObject.put("transactionPassword", phoneTransInput.getText().toString());
            jsonObject.put("phoneNumber", phoneInput.getText().toString());
            if (realNameRequired) {//如果需要真实姓名
                jsonObject.put("realName", phoneRealNameInput.getText().toString());
            }
            jsonObject.put("operatingSys", 0);
            jsonObject.put("invitationCode", Validator.isAlphanumeric6(MyApplication.getPushToken()) ? MyApplication.getPushToken():"");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (!geetestEnabled) { //未启用验证码 显示Loading
            showLoading();
        }

        JsonRequestBuilder requestBuilder = ApiClient.getInstance().postRequest(ConstantsUtil.mpRegisterApi);
        requestBuilder.setJsonBody(jsonObject.toString());

        // Same callback shape as the encrypted account request, sharing handleRegisterResponse, so
        // both paths store the session the same way.
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                showGeetestSuccess();
                try {
                    String responseBody = response.string();
                    handleRegisterResponse(responseBody);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, getString(R.string.toast_parse_data_error));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                showGeetestFailure();
                ToastUtil.showToast(context, getString(R.string.toast_request_error));
            }
        });

    }

    /**
     * 注册请求成功 或失败判断处理
     */
    public final void handleRegisterResponse(String response) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        String logText = "register >>>> " + response;
        if (jsonObject.getBoolean("success")) {
            JSONObject result = jsonObject.getJSONObject("result");

            String token = result.getString("accessToken");
            // The username is stored twice, under "userName" and through setUserName. The token
            // goes under both "accessToken" and "token" and also becomes the app channel, so
            // readers of any of these see the new session.
            PrefsStore.putPreference(context, "userName", result.getString("userName"));  //缓存username
            PrefsStore.setUserName(context,result.getString("userName")); //存储账号信息
            PrefsStore.setPassword(context,savedPassword); //存储密码信息

            PrefsStore.putPreference(context, "accessToken", token);
            PrefsStore.putPreference(context, "token", token);
            MyApplication.setLoggedIn(true);
            MyApplication.setChannel(token);
            ToastUtil.showMessage(getString(R.string.tv_register_success));
            loginListener.onShow();
        } else {
            JSONObject error = jsonObject.getJSONObject("error");
            String message = error.getString("message");
            ToastUtil.showMessage(message);
        }
    }

    /**
     * 短信发送回调
     */
    public final void handleSmsResponse(String response) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        String logText = " 短信验证码 >> " + response;
        if (jsonObject.getBoolean("success")) {
            smsTimer.start();
            JSONObject jsonResult = jsonObject.getJSONObject("result");
            ToastUtil.showToast(context, jsonResult.getString("message"));
        } else {
            JSONObject error = jsonObject.getJSONObject("error");
            String message = error.getString("message");
            ToastUtil.showToast(context, message);
        }
    }

    /**
     * Ends a request as failed: it shows the captcha's failed state only when the captcha is on,
     * and always hides loading. showGeetestSuccess below does the same for success.
     */
    public final void showGeetestFailure() {
        if (geetestEnabled) {
            geetestUtils.showFailedDialog();
        }
        hideLoading();
    }

    public final void showGeetestSuccess() {
        if (geetestEnabled) {
            geetestUtils.showSuccessDialog();
        }
        hideLoading();
    }

    /**
     * 验证输入项是否合法
     */
    public final boolean validateAccountForm() {
        if (TextUtils.isEmpty(accountInput.getText())) {
            ToastUtil.showNotice(getString(R.string.toast_username_null));
            return false;
        }
        if (TextUtils.isEmpty(accountPwdInput.getText())) {
            ToastUtil.showNotice(getString(R.string.toast_pwd_null));
            return false;
        }
        if (TextUtils.isEmpty(accountSureInput.getText())) {
            ToastUtil.showNotice(getString(R.string.tv_sure_not_allow_null));
            return false;
        }
        return true;
    }

    /**
     * 手机号验证
     */
    public final boolean validatePhoneForm() {
        if (TextUtils.isEmpty(phoneInput.getText())) {
            ToastUtil.showNotice(getString(R.string.phone_not_empty));
            return false;
        }

        if (TextUtils.isEmpty(phonePwdInput.getText())) {
            ToastUtil.showNotice(getString(R.string.toast_pwd_null));
            return false;
        }

        if (TextUtils.isEmpty(phoneVerifyInput.getText())) {
            ToastUtil.showNotice(getString(R.string.verification_code_empty));
            return false;
        }

        if (TextUtils.isEmpty(phoneTransInput.getText())) {
            ToastUtil.showNotice(getString(R.string.trans_pwd_not_allow_nu));
            return false;
        }
        return true;
    }

    /**
     * 密码可见不可见
     */
    public final void togglePasswordVisibility(EditText editText, ImageView imageView) {
        // Only the exact visible-password input type counts as shown, and any other type,
        // including the field's initial one, is treated as hidden. Example: a field with
        // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD takes the else branch and becomes visible
        // on the first tap.
        if (editText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) { //隐藏密码
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            Glide.with(context).load(hideIconRes).into(imageView);
        } else { //显示密码
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            editText.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            Glide.with(context).load(showIconRes).into(imageView);
        }
        // Puts the caret back at the end of the text after the input type and transformation
        // change.
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * 账号密码校验
     */
    public final void validateAccountPwd(Editable s) {
        // Revealing the status row and clearing the flag first means every early return leaves
        // accountPwdValid false.
        accountPwdRow.setVisibility(View.VISIBLE);
        accountPwdValid = false;

        if (TextUtils.isEmpty(s)) {
            accountPwdClearIcon.setVisibility(View.GONE);
            Glide.with(context).load(invalidIconRes).into(accountPwdIcon);
            accountPwdHint.setText(getString(R.string.tv_pwd_necessary));
            accountPwdHint.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
            return;
        }
        accountPwdClearIcon.setVisibility(View.VISIBLE);
        if (Validator.isValidPassword(s.toString())) {

            // When the password becomes valid and a visible, non-empty confirmation exists, the
            // confirmation is rechecked, so editing the password after confirming updates
            // accountSureValid. Example: confirmation "abc123" with the password changed to
            // "abc124" gives the mismatch hint and false. If the new password fails the rule, the
            // confirmation is left as it was.
            if (!TextUtils.isEmpty(accountSureInput.getText()) && accountSureRow.getVisibility() == View.VISIBLE) {
                accountSureHint.setText(getString(s.toString().equals(accountSureInput.getText().toString()) ? R.string.tv_sure_pwd_pass : R.string.tv_sure_no_pass));
                accountSureHint.setTextColor(ContextCompat.getColor(context, s.toString().equals(accountSureInput.getText().toString()) ? R.color.base_1afa29 : R.color.base_ff4444));

                accountSureValid = s.toString().equals(accountSureInput.getText().toString());
            }

            accountPwdValid = true;
            Glide.with(context).load(validIconRes).into(accountPwdIcon);
            accountPwdHint.setText(getString(R.string.tv_pwd_verify_pass));
            accountPwdHint.setTextColor(ContextCompat.getColor(context, R.color.base_1afa29));
        } else {

            Glide.with(context).load(invalidIconRes).into(accountPwdIcon);
            accountPwdHint.setText(getString(R.string.tv_pwd_verify_rule));
            accountPwdHint.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
        }
    }

    /**
     * 确认密码校验
     */
    public final void validateAccountSure(Editable s) {
        // Compares the confirmation with the current password field by exact string match, without
        // applying the password rule. Example: "abc123" against "abc123 " with a trailing space
        // fails.
        accountSureRow.setVisibility(View.VISIBLE);
        accountSureValid = false;

        if (TextUtils.isEmpty(s)) {
            accountSureClearIcon.setVisibility(View.GONE);
            Glide.with(context).load(invalidIconRes).into(accountSureIcon);
            accountSureHint.setText( getString(R.string.tv_sure_pwd_necessary));
            accountSureHint.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
            return;

        }

        accountSureClearIcon.setVisibility(View.VISIBLE);
        if (accountPwdInput.getText().toString().equals(s.toString())) {
            accountSureValid = true;
            Glide.with(context).load(validIconRes).into(accountSureIcon);
            accountSureHint.setText(getString(R.string.tv_sure_pwd_pass));
            accountSureHint.setTextColor(ContextCompat.getColor(context, R.color.base_1afa29));
        } else {
            Glide.with(context).load(invalidIconRes).into(accountSureIcon);
            accountSureHint.setText(getString(R.string.tv_sure_no_pass));
            accountSureHint.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
        }
    }


    /**
     * 交易密码校验
     */
    public final void validateAccountTrans(Editable s) {
        // Checks a transaction password with Validator.isPinCode, in the same pattern as the
        // others: show the row, clear the flag, hide the clear icon on empty, then set the valid
        // or invalid icon and hint.
        accountTransRow.setVisibility(View.VISIBLE);
        accountTransValid = false;

        if (TextUtils.isEmpty(s)) {
            accountTransClearIcon.setVisibility(View.GONE);

            Glide.with(context).load(invalidIconRes).into(accountTransIcon);
            accountTransHint.setText(getString(R.string.tv_trans_necessary) );
            accountTransHint.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
            return;
        }

        accountTransClearIcon.setVisibility(View.VISIBLE);
        if (Validator.isPinCode(s.toString())) {
            accountTransValid = true;

            Glide.with(context).load(validIconRes).into(accountTransIcon);
            accountTransHint.setText(getString( R.string.tv_trans_pwd_pass));
            accountTransHint.setTextColor(ContextCompat.getColor(context, R.color.base_1afa29));
        } else {
            Glide.with(context).load(invalidIconRes).into(accountTransIcon);
            accountTransHint.setText( getString(R.string.tv_input_pwd_need_hint));
            accountTransHint.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
        }
    }




    /**
     * 手机号校验
     */
    public final void validatePhone(Editable s) {

        // The format comes from Validator.isPhoneNumber. The resulting flag gates the register
        // button only, not the send-code click.
        phoneRow.setVisibility(View.VISIBLE);
        phoneValid = false;

        if (TextUtils.isEmpty(s)) {
            phoneClearIcon.setVisibility(View.GONE);
            Glide.with(context).load(invalidIconRes).into(phoneIcon);
            phoneHint.setText(getString(R.string.tv_phone_is_necessary));
            phoneHint.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
            return;
        }

        phoneClearIcon.setVisibility(View.VISIBLE);
        if (Validator.isPhoneNumber(s.toString())) {
            phoneValid = true;
            Glide.with(context).load(validIconRes).into(phoneIcon);
            phoneHint.setText( getString(R.string.tv_phone_pass_rule));
            phoneHint.setTextColor(ContextCompat.getColor(context, R.color.base_1afa29));
        } else {
            Glide.with(context).load(invalidIconRes).into(phoneIcon);
            phoneHint.setText( getString(R.string.tv_input_right_phone_no));
            phoneHint.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
        }
    }

    /**
     * 密码校验
     */
    public final void validatePhonePwd(Editable s) {

        // Same password rule as the account form through Validator.isValidPassword, but the phone
        // form has no confirmation field to recheck.
        phonePwdRow.setVisibility(View.VISIBLE);
        phonePwdValid = false;

        if (TextUtils.isEmpty(s)) {
            phonePwdClearIcon.setVisibility(View.GONE);
            Glide.with(context).load(invalidIconRes).into(phonePwdIcon);
            phonePwdHint.setText(getString(R.string.tv_pwd_necessary));
            phonePwdHint.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
            return;
        }

        phonePwdClearIcon.setVisibility(View.VISIBLE);
        if (Validator.isValidPassword(s.toString())) {
            phonePwdValid = true;
            Glide.with(context).load(validIconRes).into(phonePwdIcon);
            phonePwdHint.setText(getString(R.string.tv_pwd_verify_pass));
            phonePwdHint.setTextColor(ContextCompat.getColor(context, R.color.base_1afa29));
        } else {
            Glide.with(context).load(invalidIconRes).into(phonePwdIcon);
            phonePwdHint.setText(getString(R.string.tv_pwd_verify_rule));
            phonePwdHint.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
        }
    }

    /**
     * 管理注册方式显示
     */
    public final void updateRegisterTypeUi() {

        String logText = "register type >>> " + registerType;
        // Case 1 and default share the phone-only layout. Case 2 first shows the account layout,
        // then calls onClick(phoneTab), which switches to the phone layout, colors the tabs, sets
        // currentMode 1 and recomputes the button, so the phone tab starts selected. Case 0 leaves
        // accountTab visible and hides phoneTab.
        switch (registerType) {
            case 0:
                currentMode = 0;
                accountLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.GONE);
                phoneTab.setVisibility(View.GONE);
                break;
            case 1:
            default:
                currentMode = 1;
                accountLayout.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.VISIBLE);
                accountTab.setVisibility(View.GONE);
                break;
            case 2:
                currentMode = 1;
                phoneLayout.setVisibility(View.GONE);
                accountLayout.setVisibility(View.VISIBLE);
                phoneTab.setVisibility(View.VISIBLE);
                phoneTab.setTextColor(ContextCompat.getColor(context, R.color.base_66333333));
                onClick(phoneTab);
                break;
        }

        //真实姓名框 更改输入框
        if (realNameRequired) {
            phoneRealNameContainer.setVisibility(View.VISIBLE);
        } else {
            phoneRealNameContainer.setVisibility(View.GONE);
        }
    }

    public void setLoginListener(LoginStatusListener listener) {
        this.loginListener = listener;
    }

    /**
     * 真是姓名
     */
    public final void validatePhoneRealName(Editable s) {

        // The real name is checked with Validator.isChineseName. Its flag affects the button only
        // when realNameRequired is set.
        phoneRealNameRow.setVisibility(View.VISIBLE);
        realNameValid = false;

        if (TextUtils.isEmpty(s)) {
            phoneRealNameClearIcon.setVisibility(View.GONE);
            Glide.with(context).load(invalidIconRes).into(phoneRealNameIcon);
            phoneRealNameHint.setText(getString(R.string.tv_real_is_necessary));
            phoneRealNameHint.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
            return;
        }

        phoneRealNameClearIcon.setVisibility(View.VISIBLE);
        if (Validator.isChineseName(s.toString())) {
            realNameValid = true;
            Glide.with(context).load(validIconRes).into(phoneRealNameIcon);
            phoneRealNameHint.setText(getString(R.string.tv_rean_pass_rule));
            phoneRealNameHint.setTextColor(ContextCompat.getColor(context, R.color.base_1afa29));
        } else {

            Glide.with(context).load(invalidIconRes).into(phoneRealNameIcon);
            phoneRealNameHint.setText(getString(R.string.tv_real_no_pass_rule));
            phoneRealNameHint.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
        }
    }

    /**
     * 交易密码校验
     */
    public final void validatePhoneTrans(Editable s) {
        // Phone-form transaction password, checked with Validator.isPinCode. phoneTransValid is
        // always part of the phone button rule.
        phoneTransRow.setVisibility(View.VISIBLE);
        phoneTransValid = false;

        if (TextUtils.isEmpty(s)) {
            phoneTransClearIcon.setVisibility(View.GONE);
            Glide.with(context).load(invalidIconRes).into(phoneTransIcon);
            phoneTransHint.setText(getString(R.string.tv_trans_necessary));
            phoneTransHint.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
            return;
        }

        phoneTransClearIcon.setVisibility(View.VISIBLE);
        if (Validator.isPinCode(s.toString())) {
            phoneTransValid = true;
            Glide.with(context).load(validIconRes).into(phoneTransIcon);
            phoneTransHint.setText(getString( R.string.tv_trans_pwd_pass));
            phoneTransHint.setTextColor(ContextCompat.getColor(context, R.color.base_1afa29));
        } else {
            Glide.with(context).load(invalidIconRes).into(phoneTransIcon);
            phoneTransHint.setText(getString( R.string.tv_input_pwd_need_hint));
            phoneTransHint.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
        }
    }




    /**
     * 验证码校验
     */
    public final void validatePhoneVerify(Editable s) {
        // Unlike the other validators, this one has no clear icon to show or hide. A code passes
        // only when Validator.isSixDigitCode accepts it.
        phoneVerifyRow.setVisibility(View.VISIBLE);
        phoneVerifyValid = false;

        if (TextUtils.isEmpty(s)) {
            Glide.with(context).load(invalidIconRes).into(phoneVerifyIcon);
            phoneVerifyHint.setText(R.string.tv_verify_code_must);
            phoneVerifyHint.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
            return;
        }


        if (Validator.isSixDigitCode(s.toString())) {
            phoneVerifyValid = true;
            Glide.with(context).load(validIconRes).into(phoneVerifyIcon);
            phoneVerifyHint.setText(getString(R.string.hint_sms_right));
            phoneVerifyHint.setTextColor(ContextCompat.getColor(context, R.color.base_1afa29));
        } else {
            Glide.with(context).load(invalidIconRes).into(phoneVerifyIcon);
            phoneVerifyHint.setText(getString(R.string.hint_sms_rule));
            phoneVerifyHint.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
        }
    }

    /**
     * A non-static inner class, so each tick can update the enclosing fragment's sendCodeButton.
     */
    public class SmsCountdownTimer extends CountDownTimer {
        public Context context;

        public SmsCountdownTimer(long millisInFuture, long countDownInterval, Context context) {
            super(millisInFuture, countDownInterval);
            this.context = context;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is turned off on every tick and restored only in onFinish, so send-code
            // taps are ignored for the whole countdown. Seconds use integer division: 45300 ms
            // left shows 45.
            sendCodeButton.setClickable(false);
            sendCodeButton.setText(context.getString(R.string.tv_re_send) + millisUntilFinished / 1000 + getString(R.string.tv_verify_time_s));
            sendCodeButton.setTextColor(ContextCompat.getColor(context, R.color.base_66333333));
        }

        @Override
        public void onFinish() {
            // Shows the re-get label, restores the normal color and makes the button clickable
            // again.
            sendCodeButton.setText(context.getString(R.string.tv_reget));
            sendCodeButton.setClickable(true);
            sendCodeButton.setTextColor(ContextCompat.getColor(context, R.color.base_333333));
        }
    }


    @Override
    public void bindRootView(Object rootView, View v) {
        // Buttons are found directly, and the two form groups through their own binders; initViews
        // relies on all of these being non-null.
        loginButton = v.findViewById(R.id.fgm_register_tv_login);
        registerButton = v.findViewById(R.id.fgm_register_tv_register);

        //账号注册视图 绑定
        bindAccountViews(v);
        //手机号码视图 绑定
        bindPhoneViews(v);

        // On each touch-down on the root view, the three account inputs lose focus and the
        // keyboard hides. Returning false lets the touch reach normal handling. Phone inputs keep
        // their focus.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    accountInput.clearFocus();
                    accountPwdInput.clearFocus();
                    accountSureInput.clearFocus();

                    hideKeyboard();
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops onTick and onFinish from writing to sendCodeButton once the view is
        // gone.
        if (smsTimer != null) {
            smsTimer.cancel();
        }

        // Dismisses any open captcha dialog, then releases the SDK instance created in initViews.
        if (geetestUtils != null) { //释放资源
            geetestUtils.dismissGeetestDialog();
            geetestUtils.destory();
        }
    }

    /**
     * 绑定账号相关的视图
     */
    public final void bindAccountViews(View v) {
        accountLayout = v.findViewById(R.id.fgm_register_style_ll_account);
        accountTab = v.findViewById(R.id.fgm_register_tv_a_r);
        accountPwdHint = v.findViewById(R.id.fgm_register_tv_pwd_hint);
        accountSureHint = v.findViewById(R.id.fgm_register_tv_sure_hint);
        accountTransHint = v.findViewById(R.id.fgm_register_tv_trans_hint);

        accountInput = v.findViewById(R.id.fgm_register_et_account);
        accountPwdInput = v.findViewById(R.id.fgm_register_et_pwd);
        accountSureInput = v.findViewById(R.id.fgm_register_et_sure);


        accountPwdIcon = v.findViewById(R.id.fgm_register_img_pwd);
        accountPwdClearIcon = v.findViewById(R.id.fgm_register_img_pwd_clear);
        accountPwdHideIcon = v.findViewById(R.id.fgm_register_img_pwd_hide);
        accountSureIcon = v.findViewById(R.id.fgm_register_img_sure);
        accountSureClearIcon = v.findViewById(R.id.fgm_register_img_sure_clear);
        accountSureHideIcon = v.findViewById(R.id.fgm_register_img_sure_hide);
        accountTransIcon = v.findViewById(R.id.fgm_register_img_trans);
        accountTransClearIcon = v.findViewById(R.id.fgm_register_img_trans_clear);
        accountTransHideIcon = v.findViewById(R.id.fgm_register_img_trans_hide);

        accountPwdRow = v.findViewById(R.id.fgm_register_ll_pwd);
        accountSureRow = v.findViewById(R.id.fgm_register_ll_sure);
        accountTransRow = v.findViewById(R.id.fgm_register_ll_trans);

        currencyText = v.findViewById(R.id.tv_currency);
    }

    /**
     * 绑定手机注册视图
     */
    public final void bindPhoneViews(View v) {
        phoneLayout = v.findViewById(R.id.fgm_register_style_ll_phone);
        phoneTab = v.findViewById(R.id.fgm_register_tv_p_r);
        phoneHint = v.findViewById(R.id.fgm_register_phone_tv_phone_hint);
        phonePwdHint = v.findViewById(R.id.fgm_register_phone_tv_pwd_hint);
        phoneVerifyHint = v.findViewById(R.id.fgm_register_phone_tv_verify_hint);
        phoneTransHint = v.findViewById(R.id.fgm_register_phone_tv_trans_hint);
        phoneRealNameHint = v.findViewById(R.id.fgm_register_phone_tv_real_name_hint);

        phoneInput = v.findViewById(R.id.fgm_register_phone_et_phone);
        phonePwdInput = v.findViewById(R.id.fgm_register_phone_et_pwd);
        phoneVerifyInput = v.findViewById(R.id.fgm_register_phone_et_verify);
        phoneTransInput = v.findViewById(R.id.fgm_register_phone_et_transaction);
        phoneRealNameInput = v.findViewById(R.id.fgm_register_phone_et_real_name);
        sendCodeButton = v.findViewById(R.id.fgm_register_phone_img_verify_clear);

        phoneClearIcon = v.findViewById(R.id.fgm_register_phone_img_phone_clear);
        phonePwdClearIcon = v.findViewById(R.id.fgm_register_phone_img_pwd_clear);
        phoneTransClearIcon = v.findViewById(R.id.fgm_register_phone_img_trans_clear);
        phoneRealNameClearIcon = v.findViewById(R.id.fgm_register_phone_img_real_name_clear);
        phonePwdHideIcon = v.findViewById(R.id.fgm_register_phone_img_pwd_hide);
        phoneTransHideIcon = v.findViewById(R.id.fgm_register_phone_img_trans_hide);

        phoneIcon = v.findViewById(R.id.fgm_register_phone_img_phone);
        phonePwdIcon = v.findViewById(R.id.fgm_register_phone_img_pwd);
        phoneTransIcon = v.findViewById(R.id.fgm_register_phone_img_trans);
        phoneVerifyIcon = v.findViewById(R.id.fgm_register_phone_img_verify);
        phoneRealNameIcon = v.findViewById(R.id.fgm_register_phone_img_real_name);

        phoneRow = v.findViewById(R.id.fgm_register_phone_ll_phone);
        phoneVerifyRow = v.findViewById(R.id.fgm_register_phone_ll_verify);
        phonePwdRow = v.findViewById(R.id.fgm_register_phone_ll_pwd);
        phoneTransRow = v.findViewById(R.id.fgm_register_phone_ll_trans);
        phoneRealNameRow = v.findViewById(R.id.fgm_register_phone_ll_real_name);

        phoneRealNameContainer = v.findViewById(R.id.fgm_register_phone_cl_real);

    }

    /**
     * 更新注册按钮状态
     *
     * @param active 是否可用
     */
    public final void updateRegisterButton(boolean active) {
        // Active means white text on the click background, and inactive means dark text on the
        // gray rounded background. Clickability follows the same flag.
        registerButton.setTextColor(ContextCompat.getColor(context, active ? R.color.base_fff : R.color.base_333333));
        registerButton.setBackground(ContextCompat.getDrawable(context, active ? R.drawable.shape_login_click : R.drawable.shape_gray_bg_radius5));
        registerButton.setClickable(active);
    }

    /**
     * 设置账号
     */
    @SuppressLint("SetTextI18n")
    public void setAccountName(String account) {
        // Setting the text fires the account watcher, which recomputes the register button.
        accountInput.setText(account);

    }
    @Override
    public void onPause() {
        super.onPause();
        // Page start and end are reported under the same name, so the tracker can pair the two
        // events.
        AnalyticsTracker.onPageEnd("RegisterFragment");

    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTracker.onPageStart("RegisterFragment");
    }

    /**
     * 隐藏键盘
     */
    public final void hideKeyboard() {
        // Uses the hosting activity's input service and the decor view's window token, so the
        // keyboard hides whichever field holds focus.
        InputMethodManager imm= (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);//得到InputMethodManager的实例
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
