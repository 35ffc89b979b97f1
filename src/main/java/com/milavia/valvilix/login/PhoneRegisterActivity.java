/*
 * Runs a two-step phone registration screen over a looping background video. Step 0 checks with
 * the server that the typed number is free; on success it switches to the code layout and requests
 * an OTP. Step 1 sends the typed code for verification and, on success, returns the phone number
 * to the caller as the activity result. The phone number captured in step 0 is shared by both
 * later requests. A three-minute countdown keeps the send-code button disabled between OTP
 * requests.
 */
package com.milavia.valvilix.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.video.view.CustomVideoView;

import app.game.common.ToastUtil;
import app.game.common.ApiConfig;
import app.net.request.RequestBuilder;
import app.net.request.JsonRequestBuilder;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneRegisterActivity extends BaseActivity<NoViewModel> implements View.OnClickListener {

  private TextView nextButton;
  private EditText phoneInput;
  private EditText codeInput;
  private CustomVideoView videoView;
  private LinearLayout phoneLayout;
  private LinearLayout codeLayout;
  private TextView contentView;
  private TextView sendCodeButton;
  private TextView codeHintView;
  private CodeCountDownTimer codeTimer;
  /**
   * Registration stage: 0 while entering the phone number, 1 after it was accepted. Only a
   * successful availability check moves it to 1, and nothing sets it back to 0.
   */
  private int step;
  /**
   * Trimmed number captured by checkPhoneAvailable and reused as "tel" by sendOtp and verifyOtp,
   * so those requests only carry a number after step 0 has run.
   */
  private String phone;

  /**
   * Inner, non-static timer so its callbacks can reach the activity's send-code button and
   * resources.
   */
  public class CodeCountDownTimer extends CountDownTimer {

    public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
      // The button is only assigned in initViews, so the null check guards a timer that fires
      // before views exist.
      if (sendCodeButton != null) {
        sendCodeButton.setEnabled(true);
        sendCodeButton
            .setBackgroundResource(R.drawable.shape_bg_write_radius20);
        sendCodeButton.setTextColor(getResources().getColor(R.color.mainColor));
        sendCodeButton.setText(getString(R.string.tv_sms_code));
      }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) {
      if (sendCodeButton != null) {
        sendCodeButton.setEnabled(false);
        sendCodeButton.setBackgroundResource(R.drawable.shape_gray_bg_radius20);
        sendCodeButton.setTextColor(getResources().getColor(R.color.white));
        // Shows whole seconds left by integer division, e.g. 179500 ms becomes "179", appended
        // between the resource text and a fixed suffix.
        sendCodeButton.setText(getString(R.string.tv_re_send)
            + millisUntilFinished / 1000 + "s）");
      }
    }
  }

  private void clearInputFocus(View view) {
    phoneInput.clearFocus();
    codeInput.clearFocus();
    hideKeyboard();
  }

  /**
   * 播放视频结束后重新播放
   */
  private void replayVideo(MediaPlayer mp) {
    // Registered as the completion listener in initVideo, so restarting here makes the background
    // video loop.
    videoView.start();
  }

  /**
   * 请求验证码
   */
  private void sendOtp() {
    // Disabled while the request is in flight to avoid duplicate sends; both callbacks enable it
    // again.
    sendCodeButton.setEnabled(false);
    codeHintView.setVisibility(View.GONE);
    JSONObject object = new JSONObject();
    try {
      object.put("tel", phone);
    } catch (JSONException e) {
      e.printStackTrace();
      sendCodeButton.setEnabled(true);
    }
    showLoading();
    // POSTs a JSON body of the form {"tel": phone} to the OTP endpoint.
    JsonRequestBuilder postRequest = ApiClient.getInstance().postLanguageRequest(ApiConfig.baseUrl, "api/user/register/otp");
    postRequest.setJsonBody(object.toString());
    postRequest.execute(new ResponseCallback<ResponseBody>() {
      @SuppressLint("SetTextI18n")
      @Override
      public void onSuccess(ResponseBody responseBody) {
        sendCodeButton.setEnabled(true);
        hideLoading();
        try {
          String json = responseBody.string();
          JSONObject object = new JSONObject(json);
          int code = object.getInt("ErrorCode");
          // ErrorCode 0 means the code was sent: show the hint with a leading "0" before the
          // number and start the countdown. Any other code shows the server's ErrorMsg as a toast.
          if (code == 0) {
            codeHintView.setVisibility(View.VISIBLE);
            codeHintView.setText(getString(R.string.code_has_been_sent_to_s) + "0" + phone);
            // The button was enabled above, but the timer's ticks disable it again until onFinish.
            codeTimer.start();
            return;
          }
          String message = object.getString("ErrorMsg");
          ToastUtil.show(message);
        } catch (JSONException | IOException e) {
          // Unreadable or malformed responses are only logged here; the user sees no message.
          e.printStackTrace();
        }
      }

      @Override
      public void onError(Throwable e) {
        sendCodeButton.setEnabled(true);
        hideLoading();
        ToastUtil.show(getString(R.string.toast_request_error));
      }
    });
  }

  private void initVideo() {
    videoView = findViewById(R.id.video_view);
    // Builds an android.resource URI from the package name and the raw resource id of the
    // background video.
    String uri = "android.resource://" + getPackageName() + "/" + R.raw.register_bg;
    videoView.setVideoURI(Uri.parse(uri));
    videoView.start();
    videoView.setOnCompletionListener(this::replayVideo);
  }

  @Override
  public int getLayoutId() {
    // Besides returning the layout, this also makes the status bar transparent.
    setTransparentStatusBar();
    return R.layout.activity_phone_register_layout;
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    phoneLayout = findViewById(R.id.ll_phone_view);
    codeLayout = findViewById(R.id.ll_code_view);
    contentView = findViewById(R.id.tv_content);
    codeHintView = findViewById(R.id.tv_code_hint);
    nextButton = findViewById(R.id.tv_btn);
    nextButton.setOnClickListener(this);
    sendCodeButton = findViewById(R.id.tv_code_btn);
    sendCodeButton.setOnClickListener(this);
    phoneInput = findViewById(R.id.edit_phone);
    codeInput = findViewById(R.id.edit_code);
    findViewById(R.id.iv_cancel).setOnClickListener(this);
    findViewById(R.id.root_view).setOnClickListener(view -> {
      this.clearInputFocus(view);
    });
    // 3 * 60 * 1000 = 180000 ms in total, ticking every 1000 ms.
    codeTimer = new CodeCountDownTimer(3 * 60 * 1000, 1000);
    initVideo();
  }


  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.iv_cancel) {
      finish();
      return;
    }
    if (view.getId() == R.id.tv_code_btn) {
      sendOtp();
      return;
    }
    if (view.getId() == R.id.tv_btn) {
      submitStep();
      return;
    }
  }

  /**
   * 确定按钮
   */
  private void submitStep() {
    // The same button drives both steps, chosen by step; any other value does nothing.
    switch (step) {
      case 0:
        checkPhoneAvailable();
        break;
      case 1:
        verifyOtp();
        break;
    }
  }

  /**
   * 检测是否注册过
   */
  private void checkPhoneAvailable() {
    // Disabled to block repeat taps; it is enabled again on empty input or in either callback.
    nextButton.setEnabled(false);
    phone = phoneInput.getText().toString().trim();
    if (phone.isEmpty()) {
      ToastUtil.show(getString(R.string.tv_phone_not_null));
      nextButton.setEnabled(true);
      return;
    }
    showLoading();
    // GETs the availability check with the number as the phoneNumber query parameter.
    RequestBuilder getRequest = ApiClient.getInstance().getLanguageRequest(ApiConfig.baseUrl, "api/user/register/phone-available");
    getRequest.addParam("phoneNumber", phone);
    getRequest.execute(new ResponseCallback<ResponseBody>() {
      @SuppressLint("SetTextI18n")
      @Override
      public void onSuccess(ResponseBody responseBody) {
        nextButton.setEnabled(true);
        hideLoading();
        try {
          String json = responseBody.string();
          JSONObject object = new JSONObject(json);
          int code = object.getInt("ErrorCode");
          // ErrorCode 0 means the number can be registered: move to step 1, swap the phone layout
          // for the code layout, and request the first OTP at once.
          if (code == 0) {
            step = 1;
            contentView.setText(R.string.code_to_create_account_s);
            phoneLayout.setVisibility(View.GONE);
            codeLayout.setVisibility(View.VISIBLE);
            sendOtp();
            return;
          }
          String message = object.getString("ErrorMsg");
          ToastUtil.show(message);
        } catch (JSONException | IOException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onError(Throwable e) {
        nextButton.setEnabled(true);
        hideLoading();
        ToastUtil.show(getString(R.string.toast_request_error));
      }
    });
  }



  /**
   * 验证Otp
   */
  private void verifyOtp() {
    nextButton.setEnabled(false);
    String code = codeInput.getText().toString().trim();
    if (code.isEmpty()) {
      ToastUtil.show(getString(R.string.verification_code_empty));
      nextButton.setEnabled(true);
      return;
    }
    // Body carries the number from step 0, the typed code and the configured webId.
    JSONObject object = new JSONObject();
    try {
      object.put("tel", phone);
      object.put("otpCode", code);
      object.put("webId", ApiConfig.webId);
    } catch (JSONException e) {
      e.printStackTrace();
      sendCodeButton.setEnabled(true);
    }
    showLoading();
    JsonRequestBuilder postRequest = ApiClient.getInstance().postLanguageRequest(ApiConfig.baseUrl, "api/user/register/otp-verification");
    postRequest.setJsonBody(object.toString());
    postRequest.execute(new ResponseCallback<ResponseBody>() {
      @Override
      public void onSuccess(ResponseBody responseBody) {
        nextButton.setEnabled(true);
        hideLoading();
        try {
          String json = responseBody.string();
          JSONObject object = new JSONObject(json);
          int code = object.getInt("ErrorCode");
          // On success the caller gets RESULT_OK with the number under the "phone" extra, then the
          // screen closes.
          if (code == 0) {
            Intent intent = new Intent();
            intent.putExtra("phone", phone);
            setResult(RESULT_OK, intent);
            finish();
            return;
          }
          String message = object.getString("ErrorMsg");
          ToastUtil.show(message);
        } catch (JSONException | IOException e) {
          e.printStackTrace();
          // Unlike the other two requests, a parse failure here also shows the generic error
          // toast.
          ToastUtil.show(getString(R.string.toast_request_error));
        }
      }

      @Override
      public void onError(Throwable e) {
        nextButton.setEnabled(true);
        hideLoading();
        ToastUtil.show(getString(R.string.toast_request_error));
      }
    });
  }

  @Override
  public void onDestroy() {
    // Cancelling stops pending ticks from touching the button after the activity is destroyed.
    if (codeTimer != null) {
      codeTimer.cancel();
    }
    super.onDestroy();
  }

  @Override
  protected void onRestart() {
    // onStop calls stopPlayback, so the video source is set and started again when the activity
    // comes back.
    initVideo();
    super.onRestart();
  }

  @Override
  protected void onStop() {
    if (videoView != null) {
      videoView.stopPlayback();
    }
    super.onStop();
  }
}
