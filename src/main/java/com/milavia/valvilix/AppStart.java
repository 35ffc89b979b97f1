/*
 * Splash screen that prepares startup state and then hands off to MainActivity. On creation it
 * goes full screen, shows the app version, records a device id and install channel, raises a
 * loading dialog, and fires two requests at once: the site config and the help links. The config
 * response leads either to a maintenance screen with retry and contact buttons, or to the ad list.
 * The ad list either shows the first ad behind a six-second skippable countdown or goes straight
 * to openMainActivity on any empty, false or failed result. Fields keep the views, dialog and
 * timer so later callbacks and onDestroy can reach them.
 */
package com.milavia.valvilix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Priority;
import com.dc6.live.R;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.model.AppData;
import com.milavia.valvilix.beans.AdBean;
import com.milavia.valvilix.utils.ApplicationUtils;
import com.milavia.valvilix.utils.ConstantsUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fm.openinstall.listener.AppInstallAdapter;
import app.core.base.callback.ResultCallback;
import app.login.UserLogin;
import app.game.common.ApiConfig;
import app.game.common.IntentLauncher;
import app.game.common.LoadingDialog;
import app.game.common.PrefsStore;
import app.game.common.ResponseParser;
import app.game.common.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class AppStart extends AppCompatActivity implements View.OnClickListener {
    /**
     * Raw install payload from the OpenInstall callback; it stays empty when a saved channel means
     * that callback is never requested.
     */
    public String installData = "";
    /**
     * Set only inside the install callback in initInstallData.
     */
    public String channel;
    public ImageView adImageView;
    public TextView versionTextView;
    public Button customerButton;
    public Button updateButton;
    /**
     * Same object as this, assigned in onCreate before initViews so that listeners and async
     * callbacks can pass it as a context.
     */
    public AppStart activity;
    /**
     * When true, showLoadingDialog builds the dialog but does not show it.
     */
    public boolean stopped = false;
    /**
     * Built lazily by showLoadingDialog, dismissed once config or ad loading settles, then
     * released and nulled in onDestroy.
     */
    public LoadingDialog loader;
    public TextView timerTextView;
    /**
     * Exists only once the ad list has at least one entry; both openMainActivity and onDestroy
     * cancel it so onFinish cannot start MainActivity a second time.
     */
    public CountDownTimer countDownTimer;

    public TextView maintenanceTipView;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The countdown label and the two maintenance buttons share this listener; the ad image
        // uses onAdClicked instead.
        switch (v.getId()) {
            // Tapping the countdown skips the rest of the wait.
            case R.id.tv_timer:
                openMainActivity();
                break;
            case R.id.btn_update:
                // A retry always requests from the second host, so if it fails onError shows the
                // toast again rather than switching hosts.
                ConstantsUtil.receptionUrlPrimary = "http://service.example";
                loadConfig();
                break;
            case R.id.btn_customer:
                // Opens the help page URL that loadHelpConfig fills in; before that request
                // succeeds it holds ConstantsUtil's initial value.
                IntentLauncher.openUrl(activity, ConstantsUtil.liveStreamUrl);
                break;
        }
    }

    /**
     * Filled by the ad list response; only its first entry is displayed and linked.
     */
    public List<AdBean> adList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFullscreen();
        setContentView(R.layout.act_appstart);
        // Must come before initViews, whose listeners and callbacks use this field.
        activity = this;
        initViews();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is released with the activity, and the timer is cancelled so its onFinish
        // cannot open MainActivity after destroy.
        if (loader != null) {
            loader.releaseDialog();
            loader = null;
        }
        if (countDownTimer != null)
            countDownTimer.cancel();
    }


    /**
     * Binds views and listeners, then starts the async startup work; the loading dialog is shown
     * before loadConfig so every config outcome has a dialog to dismiss.
     */
    public final void initViews() {
        adImageView = findViewById(R.id.imageview);
        versionTextView = findViewById(R.id.start_tv_version);
        maintenanceTipView = findViewById(R.id.tv_weihu_tip);

        updateButton = findViewById(R.id.btn_update);
        customerButton = findViewById(R.id.btn_customer);

        timerTextView = findViewById(R.id.tv_timer);
        timerTextView.setOnClickListener(this);

        // Created empty here so that onAdClicked and the size checks work before any ad response
        // arrives.
        adList = new ArrayList<>();

        updateButton.setOnClickListener(this);
        customerButton.setOnClickListener(this);
        // Stores a fixed channel value in MyApplication; loadAdList later writes it to preferences
        // under "token".
        MyApplication.setChannel("QW5jaG9yX01vdmllOnp3YUlHak1odXFSSW54YUQ=");

        String s = getAppVersionName(this);
        // The label keeps its layout text when the version lookup returns null or an empty name.
        if (!TextUtils.isEmpty(s))
            versionTextView.setText(getString(R.string.tv_version_text) + " " + s);
        // Return values are discarded; registerDevice reads the credentials again.
        PrefsStore.getUserName(this);
        PrefsStore.getPassword(this);
        // Both lookups finish asynchronously and write their results to preferences later.
        fetchDeviceId();
        initInstallData();
        showLoadingDialog();
        loadConfig();
        loadHelpConfig();
        adImageView.setOnClickListener(this::onAdClicked);
        // The show-ad flag is set to true on every launch of this screen.
        PrefsStore.setShowAd(activity, true);

    }

    private void onAdClicked(View view) {
        // Taps before the list loads, or when it is empty or the first link is blank, do nothing.
        if (adList.size() > 0) {
            if (!TextUtils.isEmpty(adList.get(0).getHyperlink())) {
                startActivity(IntentLauncher.createWebViewIntent(AppStart.this, adList.get(0).getHyperlink(), getString(R.string.app_name), true, false, false));
            }
        }
    }


    /**
     * The dialog object is built once and reused across retries; it is shown only while the
     * activity is not finishing and stopped is false.
     */
    public void showLoadingDialog() {
        if (loader == null) {
            loader = new LoadingDialog();
            loader.createDialog(this);
        }
        if (!stopped && !(isFinishing())) {
            loader.showDialog();
        }
    }

    /**
     * Does nothing if no dialog was ever built. Config failures and maintenance dismiss it at
     * once; otherwise it stays up until the ad list response arrives.
     */
    public void dismissLoadingDialog() {
        if (loader != null) {
            loader.dismissDialog();
        }
    }

    /**
     * 获取应用版本
     *
     * @param context 上下文
     * @return 版本名，获取失败时为 null
     */
    public static String getAppVersionName(Context context) {
        String versionName = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flag 0 asks only for basic package info; a NameNotFoundException is caught, so the
            // method returns null.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 使用已保存的账号自动登录
     */
    public final void registerDevice() {
        // Login is skipped when either saved value is empty. Only a successful result sets the
        // logged-in flag; failure leaves it as it was. This runs without being awaited, in
        // parallel with the ad request.
        String accountName = PrefsStore.getUserName(AppStart.this);
        String accountPassword = PrefsStore.getPassword(AppStart.this);
        if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(accountPassword)) {
            new UserLogin().login(AppStart.this, accountName, accountPassword, null, null, null, new ResultCallback() {
                @Override
                public void onResult(boolean success, Object data) {
                    if (success) {
                        MyApplication.setLoggedIn(true);
                    }
                }
            });
        }
    }

    public final void loadConfig() {
        // Requests the site config for ApiConfig.company. Recursion through onError stops after
        // one retry, because the retried call no longer uses the first host.
        RequestBuilder builder = ApiClient.getInstance().getRequest(ConstantsUtil.siteBaseConfigApi);
        builder.addParam("company", ApiConfig.company);
        builder.execute(new ResponseCallback<ResponseBody>() {

            @Override
            public void onSuccess(ResponseBody body) {
                // If the body is not valid JSON or has no "success" key, the loading dialog is
                // dismissed and the toast is shown, as in onError.
                try {
                    String res = body.string();
                    handleConfigResponse(res);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                    ToastUtil.show(getString(R.string.service_fix));
                }
            }

            @Override
            public void onError(Throwable t) {
                // A failure on the first host retries once on the fallback host; a failure on
                // the fallback shows the toast.
                if (ConstantsUtil.receptionUrlPrimary.equals("http://api1.service.example")) {
                    ConstantsUtil.receptionUrlPrimary = "http://service.example";
                    loadConfig();
                } else {
                    dismissLoadingDialog();
                    ToastUtil.show(getString(R.string.service_fix));
                }
            }
        });
    }

    /**
     * "success" is read with getBoolean and, when true, "result" with getJSONObject, so a missing
     * key throws to onSuccess's catch. isMaintain defaults to 0 and only 1 selects maintenance:
     * {"success":true,"result":{"isMaintain":1}} shows the maintenance screen, while
     * {"success":false} still goes on to loadAdList.
     */
    public final void handleConfigResponse(String res) throws Exception {
        JSONObject result = new JSONObject(res);
        boolean success = result.getBoolean("success");
        if (success) {
            JSONObject object = result.getJSONObject("result");
            // optString yields an empty auth key when clientIp is absent.
            MyApplication.setAuthKey(object.optString("clientIp"));
            int maintain = object.optInt("isMaintain", 0);
            if (maintain == 1) {
                dismissLoadingDialog();
                showMaintenance(getString(R.string.tv_wei_hu), getString(R.string.stay_tuned_s));
            } else {
                // Hides maintenance controls that a previous maintenance response may have left
                // visible before a retry.
                maintenanceTipView.setVisibility(View.GONE);
                customerButton.setVisibility(View.GONE);
                updateButton.setVisibility(View.GONE);
                loadAdList();
            }
        } else {
            maintenanceTipView.setVisibility(View.GONE);
            customerButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
            loadAdList();
        }

    }

    @SuppressLint("SetTextI18n")
    public final void showMaintenance(String s, String s_end_time) {
        adImageView.setImageResource(R.mipmap.weihu);
        maintenanceTipView.setVisibility(View.VISIBLE);
        customerButton.setVisibility(View.VISIBLE);
        updateButton.setVisibility(View.VISIBLE);
        maintenanceTipView.setText("      " + s + getString(R.string.fix_end_time) + s_end_time);
    }

    public final void initInstallData() {
        // A null saved channel means the install data was never stored, so OpenInstall is queried;
        // once an icode or an empty string is saved, later launches read it from preferences. If
        // the payload is not valid JSON, nothing is saved, so the next launch queries again.
        if (PrefsStore.getChannel(activity) == null) {
            OpenInstall.getInstall(new AppInstallAdapter() {
                @Override
                public void onInstall(AppData appData) {
                    //获取渠道数据
                    try {
                        installData = appData.getData();
                        channel = appData.getChannel();
                        if (!TextUtils.isEmpty(installData)) {
                            JSONObject object = new JSONObject(installData);
                            // optString yields an empty code when the payload has no icode key.
                            String icode = object.optString("icode");
                            MyApplication.setPushToken(icode);
                            PrefsStore.setChannel(activity, icode);
                        } else
                            PrefsStore.setChannel(activity, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // On later launches the saved code, possibly empty, becomes the push token.
            MyApplication.setPushToken(PrefsStore.getChannel(activity));
        }
    }

    @SuppressLint("SetTextI18n")
    public final void loadAdList() {
        PrefsStore.putPreference(activity, "token", MyApplication.getChannel());
        registerDevice();

        // The path is appended to MyApplication's API host; ConstantsUtil.receptionUrlSecondary is
        // passed as a separate argument.
        RequestBuilder builder = ApiClient.getInstance().getLanguageRequest(ConstantsUtil.receptionUrlSecondary, MyApplication.getApiHost() + "/" + ConstantsUtil.anchorImageListApi);
        builder.addParam("type", 1);
        builder.addParam("webId", ApiConfig.webId);
        builder.addParam("company", ApiConfig.company);

        builder.execute(new ResponseCallback<ResponseBody>() {

            @Override
            public void onSuccess(ResponseBody body) {
                // Dismissed before parsing so the dialog is gone on every outcome.
                dismissLoadingDialog();
                try {
                    String result = body.string();
                    JSONObject jsonObject = new JSONObject(result);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // Appends the parsed ads; only index 0 is used below.
                        adList.addAll(ResponseParser.parseJsonArray(jsonObject.optString("result"), AdBean[].class));
                        if (adList!=null && adList.size() > 0) {
                            // The image is cached on disk, and the start-page image appears if
                            // loading fails.
                            Glide.with(activity).load(adList.get(0).getImageUrl())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.ic_start_page).priority(Priority.IMMEDIATE).into(adImageView);
                            timerTextView.setVisibility(View.VISIBLE);
                            // Six seconds at one-second ticks. Integer division truncates, so a
                            // tick at 5999 ms shows 5; onFinish then opens MainActivity.
                            countDownTimer = new CountDownTimer(6000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    timerTextView.setText((millisUntilFinished / 1000) + " " + getString(R.string.jump_over));
                                }

                                @SuppressLint("SetTextI18n")
                                @Override
                                public void onFinish() {
                                    openMainActivity();
                                }
                            };
                            countDownTimer.start();
                        } else {
                            openMainActivity();
                        }
                    } else {
                        openMainActivity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    openMainActivity();
                }
            }

            @Override
            public void onError(Throwable t) {
                dismissLoadingDialog();
                openMainActivity();
            }
        });
    }

    public final void loadHelpConfig() {
        // Runs in parallel with loadConfig. Its failures are ignored, so startup never waits on
        // it.
        RequestBuilder builder = ApiClient.getInstance().getLanguageRequest(ConstantsUtil.outApiUrl, MyApplication.getApiHost() + "/streamerapi/Values/Help");
        builder.addParam("tk", MyApplication.getStreamToken());
        builder.addParam("style", ApiConfig.company);
        builder.execute(new ResponseCallback<ResponseBody>() {

            @Override
            public void onSuccess(ResponseBody body) {
                try {
                    String res = body.string();
                    JSONObject object = new JSONObject(res);
                    // optInt yields 0 when code is missing, so only an explicit 20000 updates the
                    // URLs.
                    if (object.optInt("code") == 20000) {
                        JSONObject object1 = object.optJSONObject("et");
                        if (object1 != null) {
                            // Each of the four URLs becomes an empty string when its key is absent
                            // from "et".
                            ConstantsUtil.liveStreamUrl = object1.optString("helpPageAddress");
                            ConstantsUtil.uploadUrl = object1.optString("spread");
                            ConstantsUtil.webUrl = object1.optString("down");
                            ConstantsUtil.chatUrl = object1.optString("backup");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    /**
     * Reached from the countdown, a skip tap, and every non-display ad outcome. Cancelling the
     * timer stops a skip from being followed by a second launch at onFinish, and finish drops the
     * splash from the back stack.
     */
    public final void openMainActivity() {
        startActivity(new Intent(activity, MainActivity.class));
        if (countDownTimer != null)
            countDownTimer.cancel();
        finish();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The saved language is applied only on API 26 and up; the language type is read through
        // newBase because this activity has no base context yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context context = ApplicationUtils.applyLocale(newBase, PrefsStore.getLanguageType(newBase));
            super.attachBaseContext(context);
        } else {
            super.attachBaseContext(newBase);
        }
    }

    public void setupFullscreen() {
        final Window window = getWindow();
        // Clearing the translucent flag and drawing system bar backgrounds lets setStatusBarColor
        // take effect; the two layout flags let content extend under the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int uiOptions = window.getDecorView().getSystemUiVisibility();
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(uiOptions);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }


    public final void fetchDeviceId() {
        // Stores the OAID when the lookup succeeds; on error it stores Settings.Secure.ANDROID_ID
        // instead. Either write happens asynchronously after initViews continues.
        oaid.OaidLookup.with(this).get(new oaid.OaidLookup.Callback() {
            @Override
            public void onOaid(@NonNull String s) {
                PrefsStore.setDeviceId(AppStart.this, s);
            }

            @SuppressLint("HardwareIds")
            @Override
            public void onError(@NonNull Exception e) {
                PrefsStore.setDeviceId(AppStart.this, Settings.Secure.getString(AppStart.this.getContentResolver(), Settings.Secure.ANDROID_ID));
            }
        });
    }
}
