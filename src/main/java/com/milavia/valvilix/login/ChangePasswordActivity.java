/*
 * Drives a password-reset screen for the phone number passed in the launching intent. The user
 * requests a one-time code, types a new password twice, enters the code, and submits all three to
 * the server. Each field's watcher sends its text to a check that updates the hint icons and
 * colours and three shared flags: pwdOneRight, pwdsame and codeRight. The submit button is
 * clickable only while all three flags are true. A successful code request starts a three-minute
 * countdown that holds the code button disabled until it ends. A looping background video plays
 * while the screen is visible.
 */
package com.milavia.valvilix.login;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.video.view.CustomVideoView;

import com.bumptech.glide.Glide;
import app.game.common.Validator;
import app.game.common.ToastUtil;
import app.game.common.ApiConfig;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码 界面
 */

public class ChangePasswordActivity extends BaseActivity<NoViewModel> implements View.OnClickListener{



    private CustomVideoView videoView ;

    private LinearLayout layoutPwdHintOne ;
    private LinearLayout layoutPwdHintTwo ;
    private TextView tvPwdHintOne ;
    private TextView tvPwdHintTwo ;
    private ImageView imgHintOne ;
    private ImageView imgHintTwo ;
    private ImageView imgClearOne ;
    private ImageView imgClearTwo ;
    private ImageView imgHideOne ;
    private ImageView imgHideTwo ;
    private EditText editPwdOne ;
    private EditText editPwdTwo ;
    private EditText editCode ;
    private TextView btnSubmit ;
    private TextView btnCode;
    private TextView codeHint;

    /**
     * 密码提示和显示/隐藏 icon
     */
    private int iconWrong ;
    private int iconRight ;
    private int iconHide ;
    private int iconShow ;
    /**
     * Set true only by checkPwdOne when the first field passes Validator.isValidPassword. It is
     * one of the three flags that gate the submit button.
     */
    private boolean pwdOneRight = false ;
    /**
     * True whenever the code field holds at least one character. Its format is not checked here.
     */
    private boolean codeRight = false ;
    /**
     * Read from the "phone" intent extra in initViews and sent as the username in both requests.
     * getStringExtra returns null when the caller omitted the extra.
     */
    private String phone;

    private ResendTimer countDownTimer ; // 验证码获取 定时器

    /**
     * Binds every view and routes clicks through onClick. Each text field gets its own
     * MyTextWatcher, so later edits reach the check methods, which rely on the hint views and icon
     * ids assigned here.
     */
    private void initViews(){

        layoutPwdHintOne = findViewById(R.id.ll_pwd_hint_one) ;
        layoutPwdHintTwo = findViewById(R.id.ll_pwd_hint_two) ;
        btnCode = findViewById(R.id.tv_code_btn) ;
        btnCode.setOnClickListener(this);
        codeHint = findViewById(R.id.tv_code_hint) ;
        tvPwdHintOne = findViewById(R.id.tv_pwd_hint_one) ;
        tvPwdHintTwo = findViewById(R.id.tv_pwd_hint_two) ;
        imgHintOne = findViewById(R.id.img_pwd_hint_one) ;
        imgHintTwo = findViewById(R.id.img_pwd_hint_two) ;
        imgClearOne = findViewById(R.id.img_pwd_clear_one) ;
        imgClearOne.setOnClickListener(this);

        imgHideOne = findViewById(R.id.img_pwd_hide_one) ;
        imgHideOne.setOnClickListener(this);

        imgClearTwo = findViewById(R.id.img_pwd_clear_two) ;
        imgClearTwo.setOnClickListener(this);

        imgHideTwo = findViewById(R.id.img_pwd_hide_two) ;
        imgHideTwo.setOnClickListener(this);
        editCode = findViewById(R.id.edit_code);
        editCode.addTextChangedListener(new MyTextWatcher(editCode));
        editPwdOne = findViewById(R.id.edit_pwd_one) ;
        editPwdOne.addTextChangedListener(new MyTextWatcher(editPwdOne));

        editPwdTwo = findViewById(R.id.edit_pwd_two) ;
        editPwdTwo.addTextChangedListener(new MyTextWatcher(editPwdTwo));
        btnSubmit = findViewById(R.id.tv_btn) ;
        btnSubmit.setOnClickListener(this);
        // Must come after the btnSubmit lookup, because updateSubmitButton styles that view. The
        // button starts disabled, and only the check methods and the code watcher enable it later.
        updateSubmitButton(false);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        // Tapping anywhere outside the inputs takes focus from both password boxes and closes the
        // keyboard.
        findViewById(R.id.root_view).setOnClickListener(view -> {
            editPwdOne.clearFocus();
            editPwdTwo.clearFocus();
            hideKeyboard();
        });

        iconWrong = R.drawable.cancel_right ;
        iconRight = R.drawable.right ;
        iconHide = R.drawable.hide ;
        iconShow = R.drawable.show ;

        // 1000 * 60 * 3 = 180000 ms with a 1000 ms interval, so the label counts down from about
        // 180s. The timer is created here but started only after a successful code request.
        countDownTimer = new ResendTimer(1000 * 60 * 3, 1000); // 绑定验证码定时器
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public int getLayoutId() {
        // Sets the transparent status bar as a side effect before the layout id is returned.
        setTransparentStatusBar();
        return R.layout.activity_change_password_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Views must be bound before initVideo runs and before any listener can fire.
        initViews();
        initVideo();

    }


    /**
     * Whether the two password fields currently match. Both check methods write it, because
     * editing either field can change the result.
     */
    boolean pwdsame = false ;
    /**
     * Validates the first password on every edit. Empty text shows the required hint, hides the
     * clear icon and disables submit. A valid password turns the hint green and may re-compare the
     * two fields. An invalid one shows the rule hint and leaves pwdOneRight false.
     */
    private void checkPwdOne(Editable s){
        layoutPwdHintOne.setVisibility(View.VISIBLE);
        // Reset first, so every path that misses the valid branch leaves the flag false.
        pwdOneRight = false ;
        if ( TextUtils.isEmpty(s)) {

            imgClearOne.setVisibility(View.GONE);
            Glide.with(this).load(iconWrong).into(imgHintOne);
            tvPwdHintOne.setText(getString(R.string.tv_pwd_necessary));
            tvPwdHintOne.setTextColor(ContextCompat.getColor(this,R.color.base_ff4444));
            updateSubmitButton(false);
            return;
        }else{

            imgClearOne.setVisibility(View.VISIBLE);
            if (Validator.isValidPassword(s.toString())){
                // 如果密码合法 才判断密码两次是否一样
                if (!TextUtils.isEmpty(editPwdTwo.getText()) && layoutPwdHintTwo.getVisibility() == View.VISIBLE){
                    tvPwdHintTwo.setText( getString(s.toString().equals(editPwdTwo.getText().toString())?R.string.tv_sure_pwd_pass:R.string.tv_sure_no_pass));
                    tvPwdHintTwo.setTextColor(ContextCompat.getColor(this, s.toString().equals(editPwdTwo.getText().toString()) ? R.color.base_1afa29:R.color.base_ff4444));
                    pwdsame = s.toString().equals(editPwdTwo.getText().toString());
                }
                pwdOneRight = true ;
                Glide.with(this).load(iconRight).into(imgHintOne);
                tvPwdHintOne.setText(getString(R.string.tv_pwd_verify_pass));
                tvPwdHintOne.setTextColor(ContextCompat.getColor(this,R.color.base_1afa29));
            }else{

                Glide.with(this).load(iconWrong).into(imgHintOne);
                tvPwdHintOne.setText(getString(R.string.tv_pwd_verify_rule));
                tvPwdHintOne.setTextColor(ContextCompat.getColor(this,R.color.base_ff4444));
            }
        }
        // Example: a valid password, a matching confirmation and a one-character code give true &&
        // true && true, which enables submit.
        updateSubmitButton(pwdOneRight && pwdsame && codeRight);
    }


    /**
     * Compares the confirmation with the first field's current text on each edit. It does not
     * re-run the password rule; it combines the match with pwdOneRight as last set by checkPwdOne.
     */
    private void checkPwdTwo(Editable s){

        layoutPwdHintTwo.setVisibility(View.VISIBLE);
        // Cleared up front, so an empty or mismatched confirmation always leaves submit disabled.
        pwdsame = false ;
        if ( TextUtils.isEmpty(s)) {

            imgClearTwo.setVisibility(View.GONE);
            Glide.with(this).load(iconWrong).into(imgHintTwo);
            tvPwdHintTwo.setText(getString(R.string.tv_sure_pwd_necessary));
            tvPwdHintTwo.setTextColor(ContextCompat.getColor(this,R.color.base_ff4444));
            updateSubmitButton(false);
            return;
        }else{

            imgClearTwo.setVisibility(View.VISIBLE);
            //不为空时 判断两次密码是否一样
            if (editPwdOne.getText().toString().equals(s.toString())){
                pwdsame = true ;
                Glide.with(this).load(iconRight).into(imgHintTwo);
                tvPwdHintTwo.setText(getString(R.string.tv_sure_pwd_pass));
                tvPwdHintTwo.setTextColor(ContextCompat.getColor(this,R.color.base_1afa29));
            }else{
                Glide.with(this).load(iconWrong).into(imgHintTwo);
                tvPwdHintTwo.setText(getString(R.string.tv_sure_no_pass));
                tvPwdHintTwo.setTextColor(ContextCompat.getColor(this,R.color.base_ff4444));
            }
        }
        updateSubmitButton(pwdOneRight && pwdsame && codeRight);
    }

    /**
     * Dispatches each registered click by view id. The clear icons empty their field, which fires
     * the watcher and disables submit. The hide icons toggle the field between masked and visible
     * text.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.iv_cancel ){
            finish();
        }else if ( view.getId() ==  R.id.img_pwd_clear_one) {

            editPwdOne.setText("");
        }
        else if ( view.getId() ==  R.id.img_pwd_clear_two) {

            editPwdTwo.setText("");
        }
        else if ( view.getId() ==  R.id.img_pwd_hide_one ) {


            // The current input type sets the direction. A visible-password field goes back to
            // masked; any other type, including the one from the layout, becomes visible. The
            // transformation method and icon are swapped to match.
            if (editPwdOne.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)){

                editPwdOne.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                editPwdOne.setTransformationMethod(PasswordTransformationMethod.getInstance());
                Glide.with(this).load(iconHide).into(imgHideOne);
            } else {
                editPwdOne.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                editPwdOne.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                Glide.with(this).load(iconShow).into(imgHideOne);
            }

            // Puts the cursor back at the end of the text after the type change, so typing
            // continues after the last character.
            editPwdOne.setSelection(editPwdOne.getText().toString().length());
        }
        else if ( view.getId() ==  R.id.img_pwd_hide_two ) {

            if (editPwdTwo.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)){

                editPwdTwo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                editPwdTwo.setTransformationMethod(PasswordTransformationMethod.getInstance());
                Glide.with(this).load(iconHide).into(imgHideTwo);
            } else {
                editPwdTwo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                editPwdTwo.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                Glide.with(this).load(iconShow).into(imgHideTwo);
            }

            editPwdTwo.setSelection(editPwdTwo.getText().toString().length());
        }else if (view.getId() == R.id.tv_code_btn) {
            requestOtp();
        }else if (view.getId() == R.id.tv_btn) {
            submitReset();
        }
    }

    // 密码框TextWatcher
    private class MyTextWatcher implements TextWatcher{

        private EditText editText ;
        public MyTextWatcher(EditText editText){

            this.editText = editText;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (editText.getId() == R.id.edit_pwd_one){
                checkPwdOne(s);
            }else if (editText.getId() == R.id.edit_pwd_two){
                checkPwdTwo(s);
            }else if (editText.getId() == R.id.edit_code){
                // Any non-empty code counts; for example, typing "1" sets codeRight to true.
                codeRight =  s.length()>0;
                updateSubmitButton(pwdOneRight && pwdsame && codeRight);
            }

        }
    }
    /**
     * 验证码获取 定时器
     */
    private class ResendTimer extends CountDownTimer {

        /**
         * @param millisInFuture    从开始调用start()到倒计时完成并onFinish()方法被调用的毫秒数
         * @param countDownInterval 接收回调的间隔时间（单位毫秒）
         */
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Called about once a second. The seconds shown are millisUntilFinished / 1000, so 179500
         * ms displays as 179s. The button is disabled again on every tick.
         */
        @Override
        public void onTick(long millisUntilFinished) { // 计时过程显示
            btnCode.setEnabled(false);
            btnCode.setBackgroundResource(R.drawable.shape_gray_bg_radius20);
            btnCode.setTextColor(getResources().getColor(R.color.white));
            btnCode.setText(getString(R.string.tv_re_send)+ millisUntilFinished / 1000+"s"+"）") ;
        }

        @Override
        public void onFinish() { // 定时完成
            // Restores the enabled style and the original label so the user can request a new
            // code.
            btnCode.setEnabled(true);
            btnCode.setBackgroundResource(R.drawable.shape_bg_write_radius20);
            btnCode.setTextColor(getResources().getColor(R.color.mainColor));
            btnCode.setText(getString(R.string.tv_sms_code)) ;
        }
    }


    /**
     * 初始化视频
     */
    private void initVideo(){

        videoView = findViewById(R.id.video_view);
        // Plays a bundled raw resource through an android.resource URI built from the package
        // name. The completion listener starts it again, so it loops.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2131689475");
        videoView.setVideoURI(uri);
        videoView.start();
        videoView.setOnCompletionListener(mp -> videoView.start());
    }

    @Override
    protected void onRestart() {
        // onStop calls stopPlayback, so the video source is set and started again when the
        // activity comes back.
        initVideo();
        super.onRestart();
    }
    @Override
    protected void onStop() {
        videoView.stopPlayback();
        super.onStop();
    }

    /**
     * Sets the text colour, background and clickability together, so the button's look always
     * matches whether a tap reaches submitReset.
     */
    private void updateSubmitButton(boolean enabled) {
        btnSubmit.setTextColor(ContextCompat.getColor(this, enabled ? R.color.base_fff : R.color.base_DDDDDD));
        btnSubmit.setBackground(ContextCompat.getDrawable(this, enabled ? R.drawable.shape_login_click : R.drawable.shape_login));
        btnSubmit.setClickable(enabled);
    }

    /**
     * Posts the username, the trimmed new password, the trimmed code and the site id as JSON. A
     * zero ErrorCode shows a success toast and closes the screen. Any other code shows the
     * server's ErrorMsg. An unreadable body or a network error shows the generic request error.
     */
    private void submitReset() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", phone);
            jsonObject.put("newPassword", editPwdOne.getText().toString().trim());
            jsonObject.put("otpCode", editCode.getText().toString().trim());
            jsonObject.put("webId", ApiConfig.webId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Loading is shown before the call, and both callbacks hide it first.
        showLoading();
        JsonRequestBuilder request = ApiClient.getInstance().postLanguageRequest(ApiConfig.baseUrl, "api/user/change-password/otp-verification");
        request.setJsonBody(jsonObject.toString());
        request.execute(new ResponseCallback<ResponseBody>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(ResponseBody responseBody) {
                hideLoading();
                try {
                    // OkHttp lets a ResponseBody be read only once, so the text is taken into a
                    // string before parsing.
                    String s = responseBody.string();
                    JSONObject json = new JSONObject(s);
                    if (json.getInt("ErrorCode") == 0) {
                        ToastUtil.show(getString(R.string.tv_edit_success));
                        finish();
                    } else {
                        ToastUtil.show(json.getString("ErrorMsg"));
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    ToastUtil.show(getString(R.string.toast_request_error));
                }
            }
            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                ToastUtil.show(getString(R.string.toast_request_error));
            }
        });
    }

    /**
     * Disables the code button and hides the sent hint while the request runs; both callbacks
     * re-enable the button. On a zero ErrorCode the sent hint shows with the phone number and the
     * countdown starts, and its first tick disables the button again.
     */
    private void requestOtp() {
        btnCode.setEnabled(false);
        codeHint.setVisibility(View.GONE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", phone);
            jsonObject.put("webId", ApiConfig.webId);
        } catch (JSONException e) {
            e.printStackTrace();
            btnCode.setEnabled(true);
        }
        showLoading();
        JsonRequestBuilder request = ApiClient.getInstance().postLanguageRequest(ApiConfig.baseUrl, "api/user/change-password/otp");
        request.setJsonBody(jsonObject.toString());
        request.execute(new ResponseCallback<ResponseBody>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(ResponseBody responseBody) {
                btnCode.setEnabled(true);
                hideLoading();
                try {
                    String s = responseBody.string();
                    JSONObject json = new JSONObject(s);
                    if (json.getInt("ErrorCode") == 0) {
                        codeHint.setVisibility(View.VISIBLE);
                        codeHint.setText(getString(R.string.code_has_been_sent_to_s) + "0" + phone);
                        countDownTimer.start();
                    } else {
                        ToastUtil.show(json.getString("ErrorMsg"));
                    }
                } catch (JSONException | IOException e) {
                    // A malformed response is only logged here; the button has already been
                    // re-enabled above.
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable throwable) {
                btnCode.setEnabled(true);
                hideLoading();
                ToastUtil.show(getString(R.string.toast_request_error));
            }
        });
    }

    /**
     * Cancels the countdown so its callbacks no longer update the button after the activity is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
