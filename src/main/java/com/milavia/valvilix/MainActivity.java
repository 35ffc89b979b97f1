/*
 * Runs the app's main screen: four bottom tabs (home, square, game, mine) whose fragments share
 * one container and are swapped by hiding and showing, a plus button that opens a more-menu popup,
 * and startup requests for the latest app version and the site notices. initViews(Bundle) starts
 * both requests, builds the tabs and fragments, shows home and then binds the click handlers.
 * Every tab change clears the selection with resetTabs, selects one tab and calls switchFragment,
 * which tracks the visible page in currentFragment. The game tab, the mine tab and the popup's
 * menu items need a logged-in user and otherwise show the login prompt. The update flow runs from
 * fetchAppVersion to versionInfo and VersionUpdateDialog, and checkVersionUpdate runs again when
 * the unknown-sources settings screen returns with request 102.
 */
package com.milavia.valvilix;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.lifecycle.Lifecycle;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.MsgNoticeBean;
import com.milavia.valvilix.beans.VersionInfo;
import com.milavia.valvilix.dialogs.dialogfragment.VersionUpdateDialog;
import com.milavia.valvilix.film.FilmFragment2;
import com.milavia.valvilix.game.GameTwoFragment;
import com.milavia.valvilix.home.HomeFragment2;
import com.milavia.valvilix.login.LoginAndRegisterActivity;
import com.milavia.valvilix.main.bottom.TabItemLayout;
import com.milavia.valvilix.mine.MineFragment;
import com.milavia.valvilix.mine.activity.MessageActivity;
import com.milavia.valvilix.mine.activity.TopUpReportActivity;
import com.milavia.valvilix.square.SquareFragment;
import com.milavia.valvilix.utils.ApplicationUtils;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.opensource.svgaplayer.SVGAParser;

import app.core.base.callback.ResultCallback;
import app.game.common.ApiConfig;
import app.game.common.DialogUtil;
import app.game.common.IntentLauncher;
import app.game.main.common.PlayerHelper;
import app.game.common.PlayerTimeUtils;
import app.game.common.PrefsStore;
import app.game.main.common.ScreenshotHelper;
import app.game.common.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;
import app.net.request.RequestBuilder;
import app.live.player.FloatPlayerManager;
import app.ui.alert.AlertDialogBuilder;
import app.popup.MoreMenuPopup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on the tabs and the plus button, rotates the plus icon back when the popup
 * closes, and routes the popup's menu items.
 */
public class MainActivity extends BaseActivity<NoViewModel> implements View.OnClickListener, PopupWindow.OnDismissListener, MoreMenuPopup.OnMoreItemClickListener {


    /**
     * Found in initViews(); resetTabs dereferences all four, so no tab method may run before
     * initViews has set them.
     */
    public TabItemLayout homeTab, squareTab,mineTab,gameTab;
    public HomeFragment2 homeFragment;
    public SquareFragment squareFragment;
    public GameTwoFragment gameFragment;
    public MineFragment mineFragment;
    public FilmFragment2 filmFragment;
    /**
     * The fragment now visible; switchFragment hides it and caps it at STARTED when another page
     * is shown, and onSaveInstanceState stores its class name.
     */
    public Fragment currentFragment;
    /**
     * One builder reused by every login prompt; showLoginPrompt resets and reconfigures it each
     * time.
     */
    public AlertDialogBuilder loginTipDialog;
    public ImageView plusImage;
    public MoreMenuPopup morePopup;
    /**
     * Filled by fetchNotices; stays null until the first response that reports success.
     */
    public List<MsgNoticeBean> msgNotices;
    /**
     * Set only when the server reports a version code newer than the installed one; otherwise
     * null, and checkVersionUpdate then returns at once.
     */
    public VersionInfo versionInfo;
    public VersionUpdateDialog versionUpdateDialog;
    /**
     * Time in millis of the last back press that showed the exit toast; starting at 0 makes the
     * first press show the toast.
     */
    public long lastBackPressTime = 0;
    /**
     * Created and started in initViews, released in onDestroy.
     */
    public PlayerHelper playerHelper;

    @Override
    public int getLayoutId() {
        // Makes the status bar transparent as a side effect of supplying the layout id.
        setTransparentStatusBar();
        return R.layout.activity_main;
    }
    public final void initHelpers() {}

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Both network requests start before any view is found; their callbacks touch only fields
        // and dialogs, not the tab views.
        initHelpers();
        fetchAppVersion();
        // On a new activity the list is still null, so the notices are fetched unless something
        // filled the list earlier.
        if (msgNotices == null || msgNotices.size() < 1) {
            fetchNotices();
        }
        initViews();
        // Built here so that showLoginPrompt normally reuses it instead of creating one.
        loginTipDialog = new AlertDialogBuilder(this);
        loginTipDialog.build();
        // Gives the shared SVGA parser this context before any fragment parses an animation.
        SVGAParser.Companion.shareParser().init(this);

        playerHelper = PlayerHelper.create(this);
        playerHelper.start();
        setupPlayerListener();
    }

    /**
     * Stops the playing video once the server confirms a reported screenshot
     */
    public void setupPlayerListener() {
        playerHelper.setListener(new PlayerHelper.Listener() {
            // Acts only while the floating player is playing; the screenshot is saved first, then
            // the lock request is sent with basic auth, and setGet(true) turns the builder from
            // postRequest into a GET.
            @Override public void onAddress(String addrBase) {
                String msg = "地址是:" + addrBase;
                if (FloatPlayerManager.getInstance().getPlayer().isPlaying()) {
                    ScreenshotHelper.save(addrBase);
                    JsonRequestBuilder jsonRequestBuilder = ApiClient.getInstance().postRequest(ConstantsUtil.lockVipUserApi);
                    jsonRequestBuilder.setBasicAuth();
                    jsonRequestBuilder.setGet(true);
                    jsonRequestBuilder.execute(new ResponseCallback<ResponseBody>() {
                        @Override public void onSuccess(ResponseBody data) {
                            try {
                                String response = data.string();
                                JSONObject jsonObject = new JSONObject(response);
                                // A missing "success" key throws JSONException, which the catch
                                // below logs, and the player keeps playing.
                                if (jsonObject.getBoolean("success")) {
                                    ToastUtil.showSuccessToast(getString(R.string.screenshot_tip));
                                    FloatPlayerManager.getInstance().getPlayer().stop();
                                    FloatPlayerManager.getInstance().getPlayer().release();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // A failed request is not retried, and playback continues.
                        @Override public void onError(Throwable t) {
                            String msg = "onError >>> " + t.getMessage();
                        }
                    });
                }
            }
        });

    }

    /**
     * The null checks keep existing fragment and popup instances if this runs again; the popup
     * listeners are set on every call.
     */
    public final void initViews() {
        homeTab = findViewById(R.id.act_main_tl_home);
        squareTab = findViewById(R.id.act_main_tl_square);
        gameTab = findViewById(R.id.act_main_tl_game);
        mineTab = findViewById(R.id.act_main_tl_mine);

        // Clears every tab before home is selected, so only home is highlighted.
        resetTabs();
        plusImage = findViewById(R.id.act_main_img_plus);
        LinearLayout moreContainer = findViewById(R.id.act_main_ll_more_container);
        homeTab.select();
        if (homeFragment == null) {
            homeFragment = HomeFragment2.newInstance();
        }
        if (squareFragment == null) {
            squareFragment = SquareFragment.newInstance();
        }
        if (gameFragment == null) {
            gameFragment = GameTwoFragment.newInstance();
        }
        if (mineFragment == null) {
            mineFragment = MineFragment.newInstance();
        }
        if (morePopup == null) {
            morePopup = new MoreMenuPopup(this);
        }
        morePopup.setOnDismissListener(this);
        morePopup.setOnMoreItemClickListener(this);
        // On the first call currentFragment is null, so switchFragment adds home and makes it the
        // only visible page.
        switchFragment(homeFragment);
        bindClickListeners();
    }

    /**
     * Same steps as a game tab click but without the login check; used when restoring state.
     */
    public void showGameTab(){
        resetTabs();
        gameTab.select();
        switchFragment(gameFragment);
    }

    /**
     * The film page has no bottom tab, so after resetTabs no tab stays highlighted; the fragment
     * is created on first use.
     */
    public void restoreFilmTab(){
        if (filmFragment == null) {
            filmFragment = new FilmFragment2();
        }
        resetTabs();
        switchFragment(filmFragment);
    }

    /**
     * Hides the home, square and game fragments
     */
    public void hideFragments(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (squareFragment != null) {
            transaction.hide(squareFragment);
        }
        if (gameFragment != null) {
            transaction.hide(gameFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("position", currentFragment.getClass().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Game restores to the game tab and film to the film page; any other saved page, square or
        // mine included, falls back to home.
        if(savedInstanceState.getString("position").equals(GameTwoFragment.class.toString())){
            showGameTab();
        }else if (savedInstanceState.getString("position").equals(FilmFragment2.class.toString())) {
            restoreFilmTab();
        }else {
            resetTabs();
            homeTab.select();
            switchFragment(homeFragment);
        }
    }


    /**
     * Refreshes the mine page or re-checks the update when a result comes back
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns only when the result is not OK and the code is not 102; for example a cancelled
        // 102 still continues, because checkVersionUpdate checks the install permission again
        // itself, while a cancelled message request stops here.
        if (resultCode != Activity.RESULT_OK && requestCode != 102) {
            return;
        }
        if (requestCode == ConstantsUtil.messageRequestCode) {
            if (mineFragment != null) {
                // A message screen that returns OK makes the mine page refresh its VIP item.
                mineFragment.refreshVipItem();
            }
        } else if (requestCode == 102) {
            checkVersionUpdate(versionInfo);
        }
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A type of 1 restarts from AppStart in a new task and finishes this screen; 2 opens the
        // game tab without a login check; any other value, including a missing extra, changes
        // nothing.
        int type = intent.getIntExtra("type", 0);
        if (type == 1) {
            Intent intentHome = new Intent(this, AppStart.class);
            intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentHome);
            finish();
        } else if (type == 2) {
            resetTabs();
            gameTab.select();
            switchFragment(gameFragment);
        }

    }

    /**
     * check version update
     *
     * @param versionInfo versionInfo
     */
    public final void checkVersionUpdate(VersionInfo versionInfo) {
        // Picks one of three paths: a browser download when the stored address has no ".apk", a
        // settings tip when unknown-source installs are blocked, or an in-app download dialog.
        if (versionInfo == null) {
            return;
        }
        // The address is stored only when the preference is empty, so an address saved earlier
        // takes precedence over the one in versionInfo.
        if (TextUtils.isEmpty(PrefsStore.getPackageAndroid(activity))) {
            PrefsStore.setPackageAndroid(activity, versionInfo.getDownloadUrl());
        }
        // An address with no ".apk" anywhere in it is opened in a browser by openDownloadPage
        // instead of being downloaded in the app.
        if (!PrefsStore.getPackageAndroid(activity).contains(".apk")) {
            DialogUtil.showConfirmDialog(this, getString(R.string.new_version_update) + versionInfo.getLastVersion() + getString(R.string.install_then_start),
                    getString(R.string.go_webview_down), this::openDownloadPage, null, null);
        } else {
            if (!canInstallPackages(activity)) {
                // Below API 26 canInstallPackages returns false only for a null context, and in
                // that case nothing is shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    showInstallPermissionTip(activity);
                }
            } else {
                // The forced dialog is shown without consulting isNoUpdate; only the optional
                // branch below returns early for a version the user has already declined.
                if (versionInfo.isIsMastUpdate()) {
                    DialogUtil.showPermissionDialog(activity, true, getString(R.string.version_update_tip),
                            getString(R.string.down_fail_tip), new ResultCallback() {
                                @SuppressLint("CheckResult")
                                @Override
                                public void onResult(boolean success, Object data) {
                                    if (success) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            // On API 26 and above the storage permission is
                                            // requested through RxPermissions first, and the
                                            // download starts only if it is granted; otherwise a
                                            // toast is shown.
                                            new com.tbruyelle.rxpermissions2.RxPermissions(MainActivity.this).request(getStoragePermissions(MainActivity.this)).subscribe(b1 -> {
                                                if (b1) {
                                                    startApkDownload(MainActivity.this, PrefsStore.getPackageAndroid(activity), versionInfo.getLastVersion(), false);
                                                } else {
                                                    ToastUtil.showToast(getString(R.string.tv_permission));
                                                }
                                            });
                                        } else {
                                            startApkDownload(MainActivity.this, PrefsStore.getPackageAndroid(activity), versionInfo.getLastVersion(), false);
                                        }
                                    } else {
                                        // Declining records this version name, so the optional
                                        // prompt stays hidden for it until a different lastVersion
                                        // arrives.
                                        PrefsStore.setNoUpdate(MainActivity.this, versionInfo.getLastVersion(), true);
                                    }
                                }
                            });
                } else {
                    // The flag is kept per version name, so a newer lastVersion prompts again.
                    if (PrefsStore.isNoUpdate(this, versionInfo.getLastVersion())) {
                        return;
                    }
                    DialogUtil.showPermissionDialog(activity, false, getString(R.string.update_version_tip), getString(R.string.down_fail_tip),
                            new ResultCallback() {
                                @SuppressLint("CheckResult")
                                @Override
                                public void onResult(boolean success, Object data) {
                                    if (success) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            new com.tbruyelle.rxpermissions2.RxPermissions(MainActivity.this).request(getStoragePermissions(MainActivity.this)).subscribe(b1 -> {
                                                if (b1) {
                                                    startApkDownload(MainActivity.this, PrefsStore.getPackageAndroid(activity), versionInfo.getLastVersion(), false);
                                                } else {
                                                    ToastUtil.showToast(getString(R.string.tv_permission));
                                                }
                                            });
                                        } else {
                                            startApkDownload(MainActivity.this, PrefsStore.getPackageAndroid(activity), versionInfo.getLastVersion(), false);
                                        }
                                    } else {
                                        PrefsStore.setNoUpdate(MainActivity.this, versionInfo.getLastVersion(), true);
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Check if you can install unknown apps
     *
     * @param context Context
     * @return boolean
     */
    public final boolean canInstallPackages(Context context) {
        // Returns false for a null context; below API 26 there is no per-app install permission to
        // query, so the method returns true.
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return true;

    }

    /**
     * Asks the user to allow installing unknown apps
     *
     * @param activity Activity
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void showInstallPermissionTip(Activity activity) {
        if (activity == null) {
            return;
        }
        // The dialog is shown on the activity field, while the settings screen is opened for the
        // activity passed in.
        DialogUtil.showConfirmDialog(this.activity, getString(R.string.install_permission_first_tip),
                getString(R.string.go_set), (dialog, which) -> openUnknownSourceSettings(activity, dialog, which), null, null);
    }

    /**
     * Open the system settings to install apk
     *
     * @param activity Activity
     * @param dialog   DialogInterface
     * @param which    int
     */
    private void openUnknownSourceSettings(Activity activity, DialogInterface dialog, int which) {
        // The "package:" URI opens the settings entry for this app; request code 102 makes
        // onActivityResult run checkVersionUpdate again on return.
        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        startActivityForResult(intent, 102);
    }

    /**
     * Open a browser to download the specified apk
     *
     * @param dialog DialogInterface
     * @param which  int
     */
    private void openDownloadPage(DialogInterface dialog, int which) {
        // Any exception, such as ActivityNotFoundException when no app can handle the address,
        // ends in a failure toast instead of a crash.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(PrefsStore.getPackageAndroid(activity));
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showErrorToast(activity, getString(R.string.download_fail));
        }
    }

    /**
     * Download apk update
     *
     * @param downloadUrl   downloadUrl
     * @param lastVersion   lastVersion
     * @param dismissUpdate dismissUpdate
     */
    public final void downloadApk(String downloadUrl, String lastVersion, boolean dismissUpdate) {
        // No download dialog is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        DialogUtil.showDownloadDialog(MainActivity.this, downloadUrl, dismissUpdate, lastVersion, new DialogUtil.DownloadCallback() {
            @Override
            public void onSuccess(File apk) {
                // The returned file is installed only if it exists on disk; otherwise an error
                // toast is shown.
                if (apk.exists()) {
                    ApplicationUtils.installApk(activity, apk);
                } else {
                    ToastUtil.showErrorToast(activity, getString(R.string.apk_no_exist));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtil.showErrorToast(activity, getString(R.string.download_fail));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Two presses within 1000 ms exit the app; for example, with the field at 0 a press at
        // 5000 shows the toast and stores 5000, a press at 5600 (600 ms later) kills the process,
        // and a press at 6200 instead (1200 ms later) only shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 1000) {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtil.showToast(getString(R.string.to_exit_msg));
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
            super.onBackPressed();
        }
    }

    /**
     * Uses one transaction per switch; selecting the page already shown commits an empty
     * transaction, and commitAllowingStateLoss lets a switch made after the state is saved go
     * through instead of throwing IllegalStateException.
     */
    public final void switchFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // First switch: nothing is shown yet, so the page is added if needed and shown with
        // nothing to hide.
        if (currentFragment == null) {
            if (!fragment.isAdded()) {
                transaction.add(R.id.hp_fragment, fragment).show(fragment);
            } else {
                transaction.show(fragment);
            }
            transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
            currentFragment = fragment;
        } else if (currentFragment != fragment) {
            if (!fragment.isAdded()) {
                transaction.hide(currentFragment).add(R.id.hp_fragment, fragment).show(fragment);
            } else {
                transaction.hide(currentFragment).show(fragment);
            }
            transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
            // The page being left stays STARTED rather than RESUMED, so hidden pages are paused
            // but not stopped.
            transaction.setMaxLifecycle(currentFragment, Lifecycle.State.STARTED);
            currentFragment = fragment;
        }
        transaction.commitAllowingStateLoss();
    }

    public final void bindClickListeners() {
        homeTab.setOnClickListener(this);
        squareTab.setOnClickListener(this);
        gameTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        plusImage.setOnClickListener(this);
        // Runs last in initViews, so the loading indicator stays until the tabs and fragments are
        // wired.
        hideLoading();
    }


    @Override
    public void onClick(View v) {
        // Home and square open freely; game and mine open only for a logged-in user, and otherwise
        // the login prompt appears and the current tab stays selected.
        switch (v.getId()) {
            case R.id.act_main_tl_home://首页
                resetTabs();
                homeTab.select();
                switchFragment(homeFragment);
                break;

            case R.id.act_main_tl_square://真人
                resetTabs();
                switchFragment(squareFragment);
                squareTab.select();
                break;


            case R.id.act_main_tl_game://游戏
                if (MyApplication.getLoggedIn()) { //是否登录
                    resetTabs();
                    gameTab.select();
                    switchFragment(gameFragment);
                } else {
                    showLoginPrompt();
                }
                break;

            case R.id.act_main_tl_mine://我的
                if (MyApplication.getLoggedIn()) {
                    resetTabs();
                    mineTab.select();
                    switchFragment(mineFragment);
                } else {
                    showLoginPrompt();
                }
                break;
            case R.id.act_main_img_plus:
                // The popup's user name is refreshed only when someone is logged in.
                if (MyApplication.getLoggedIn()) {
                    if (morePopup != null) {
                        morePopup.setUserName(MyApplication.getUserName());
                    }
                }
                // Opens only when the popup is not already showing; the plus icon turns to -45
                // degrees over 300 ms, and onDismiss turns it back.
                if (!morePopup.isShowing()) {
                    morePopup.dismiss();
                    ValueAnimator animator = ObjectAnimator.ofFloat(plusImage, "rotation", 0, -45f);
                    animator.setInterpolator(new LinearOutSlowInInterpolator());
                    animator.setDuration(300);
                    animator.start();
                    morePopup.showAt(findViewById(R.id.hp_fragment));
                }
                break;

            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A push type of 2 opens the game tab once and is reset to -1 so later resumes ignore it;
        // the gameTab check skips this before the views exist, and no login check is made.
        if (MyApplication.getPushType() == 2) {
            MyApplication.setPushType(-1);
            if (gameTab != null) {
                resetTabs();
                if (gameFragment == null) {
                    gameFragment = GameTwoFragment.newInstance();
                }
                gameTab.select();
                switchFragment(gameFragment);
            }
        }

    }

    /**
     * Reset the state of all tabs
     */
    public final void resetTabs() {
        // Each tab field must be non-null; this only clears highlights, and the caller selects the
        // new tab.
        homeTab.deselect();
        mineTab.deselect();
        squareTab.deselect();
        gameTab.deselect();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending floating-player work is cancelled and the player detached before the helper is
        // released and the fragments are hidden.
        FloatPlayerManager.getInstance().cancelPending();
        FloatPlayerManager.getInstance().detach();
        if (playerHelper!=null){
            playerHelper.release();
        }
        hideFragments();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Get announcements
     */
    public final void fetchNotices() {
        String publicStr = "公告 url >>> " + ConstantsUtil.siteNoticeListApi;
        // The path is built from the device IMEI followed by the notice list API, sent with the
        // web and company ids as parameters.
        RequestBuilder requestBuilder = ApiClient.getInstance().getLanguageRequest(ConstantsUtil.receptionUrlSecondary, MyApplication.getImei() + "/" + ConstantsUtil.siteNoticeListApi);
        requestBuilder.addParam("webId", ApiConfig.webId);
        requestBuilder.addParam("company", ApiConfig.companyId);
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody data) {
                try {
                    String response = data.string();
                    JSONObject result = new JSONObject(response);
                    String tipMsg = "公告>>> " + response;
                    if (result.getBoolean("success")) {
                        // The list is created or cleared before refilling, so a repeated fetch
                        // replaces entries instead of duplicating them; a response whose success
                        // flag is false leaves the list untouched.
                        if (getNoticesOf(MainActivity.this) == null) {
                            setMsgNotices(MainActivity.this,new ArrayList<MsgNoticeBean>());
                        } else {
                            getNoticesOf(MainActivity.this).clear();
                        }
                        // If "result" is not an array, the JSONException is caught after the
                        // clear, leaving the list empty; an item missing a field gets an empty
                        // string from optString.
                        JSONArray array = result.getJSONArray("result");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            MsgNoticeBean msgNoticeBean = new MsgNoticeBean();
                            msgNoticeBean.setTitle(object.optString("title"));
                            msgNoticeBean.setContent(object.optString("content"));
                            msgNoticeBean.setUpdateTime(object.optString("updateTime"));
                            getNoticesOf(MainActivity.this).add(msgNoticeBean);
                        }
                    }
                } catch (Exception e) {
                    String errorStr = "公告 E " + e.getMessage();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                String noticeStr = "公告 T " + t.getMessage();
            }
        });
    }

    /**
     * show login prompt
     */
    public final void showLoginPrompt() {
        AlertDialogBuilder dialogBuilder = loginTipDialog;
        if (loginTipDialog == null) {
            dialogBuilder = new AlertDialogBuilder(MainActivity.this);
            dialogBuilder.build();
            loginTipDialog = dialogBuilder;
        }
        // The builder is reset before the message and buttons are set, because the same builder is
        // reused for every prompt.
        dialogBuilder.reset();
        dialogBuilder.setMessage(getString(R.string.tv_login_notice));

        dialogBuilder.setPositiveButton(getString(R.string.ok), R.color.main_gradient_start, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, LoginAndRegisterActivity.class);
                startActivity(intent);
            }
        });
        dialogBuilder.setNegativeButton(getString(R.string.cancel), R.color.base_333333, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses the shared dialog; OK only opens the login screen.
                getLoginTipDialog(MainActivity.this).dismiss();
            }
        });
        dialogBuilder.show();
    }

    /**
     * Requested before an in-app APK download on API 26 and above.
     */
    public String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Static accessors that take the activity as an argument; the callbacks above use them to read
     * or replace its fields.
     */
    public static List setMsgNotices(MainActivity mainActivity, List beans) {
        mainActivity.msgNotices = beans;
        return beans;
    }

    public static List getNoticesOf(MainActivity mainActivity) {
        return mainActivity.msgNotices;
    }

    public List<MsgNoticeBean> getMsgNotices() {
        return msgNotices;
    }

    public static AlertDialogBuilder getLoginTipDialog(MainActivity mainActivity) {
        return mainActivity.loginTipDialog;
    }

    public static String[] getStoragePermissions(MainActivity mainActivity) {
        return mainActivity.storagePermissions;
    }

    public static void startApkDownload(MainActivity mainActivity, String downloadUrl, String lastVersion, boolean dismissUpdate) {
        mainActivity.downloadApk(downloadUrl, lastVersion, dismissUpdate);
    }

    public static void openVersionUpdate(MainActivity mainActivity, String lastVersion, String downloadUrl, String content, String isMastUpdate) {
        mainActivity.showUpdateDialog(lastVersion, downloadUrl, content, isMastUpdate);
    }

    /**
     * The dialog is created once with the first call's arguments; later calls reuse that instance,
     * so new arguments are not applied, and the isAdded check keeps it from being shown twice.
     */
    public final void showUpdateDialog(String lastVersion, String downloadUrl, String content, String isMastUpdate) {
        if (versionUpdateDialog == null) {
            versionUpdateDialog = VersionUpdateDialog.newInstance(lastVersion, downloadUrl, content, isMastUpdate);
        }
        if (!versionUpdateDialog.isAdded()) {
            versionUpdateDialog.show(getSupportFragmentManager(), "versionUpdateDialog");
        }
    }

    /**
     * Fetch the latest app version and show the update dialog when it is newer
     */
    public final void fetchAppVersion() {
        // Reads five strings from "result", stops if the version code or name is empty, and
        // compares the parsed code with the installed one; for example "57" against 56 stores
        // versionInfo, marks it forced when isMastUpdate is "1" and opens the dialog, while "57a"
        // throws NumberFormatException, which is logged.
        RequestBuilder requestBuilder = ApiClient.getInstance().getLanguageRequest(ConstantsUtil.receptionUrlPrimary, "/" + MyApplication.getImei() + "/api/Front/GetEnterpriseInfo");
        requestBuilder.addParam("company", ApiConfig.companyId);
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody data) {
                try {
                    String response = data.string();
                    JSONObject object = new JSONObject(response);
                    if (object.getBoolean("success")) {
                        String version = object.getJSONObject("result").getString("lastVersion");
                        String lastVersionName = object.getJSONObject("result").getString("lastVersionName");
                        String downloadUrl = object.getJSONObject("result").getString("appUpdateAddress");
                        String content = object.getJSONObject("result").getString("appUpdateContent");
                        String isMastUpdate = object.getJSONObject("result").getString("isMastUpdate");
                        if (version.isEmpty() || lastVersionName.isEmpty()) {
                            return;
                        }
                        int lastVersion = Integer.parseInt(version);
                        // An equal or older code leaves versionInfo null, so a later
                        // checkVersionUpdate returns without doing anything.
                        if (lastVersion > PlayerTimeUtils.getVersionCode(MainActivity.this)) {
                            versionInfo = new VersionInfo();
                            versionInfo.setLastVersion(lastVersionName);
                            versionInfo.setDownloadUrl(downloadUrl);
                            versionInfo.setIsMastUpdate("1".equals(isMastUpdate));
                            openVersionUpdate(MainActivity.this, lastVersionName, downloadUrl, content, isMastUpdate);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                String msg = t.getMessage();
            }
        });
    }

    @Override
    public void onDismiss() {
        // Undoes the rotation from the plus click, turning the icon from -45 back to 0 degrees
        // over 300 ms.
        ValueAnimator animator = ObjectAnimator.ofFloat(plusImage, "rotation", -45f, 0);
        animator.setInterpolator(new LinearOutSlowInInterpolator());
        animator.setDuration(300);
        animator.start();
    }

    @Override
    public void onMoreItemClick(View view) {
        // A tap on the popup background only closes the popup.
        if (view.getId() == R.id.dialog_more_bg) {
            if (morePopup != null) {
                morePopup.dismiss();
            }
            return;
        }
        // Logged out: the user avatar or name opens the login screen directly, and any other item
        // shows the login prompt.
        if (!MyApplication.getLoggedIn()) {
            morePopup.dismiss();
            if (view.getId() == R.id.dialog_more_img_user || view.getId() == R.id.dialog_more_tv_user) {
                startActivity(new Intent(this, LoginAndRegisterActivity.class));
            } else {
                showLoginPrompt();
            }
        } else {
            morePopup.dismiss();
            // Logged in: the popup closes first and the item then opens its screen or link;
            // openRecordReport gets 1, 2 or 3 for the bet, account-detail and withdrawal-record
            // items.
            switch (view.getId()) {
                case R.id.dialog_more_ll_msg_center://消息中心
                    startActivity(new Intent(this, MessageActivity.class));
                    break;
                case R.id.dialog_more_ll_quick_in://快速入款
                    IntentLauncher.startRecharge(this);
                    break;
                case R.id.dialog_more_ll_quick_out://快速出款
                    startActivity(IntentLauncher.createWithdrawIntent(this));
                    break;
                case R.id.dialog_more_ll_recharge_record://充值记录
                    startActivity(new Intent(this, TopUpReportActivity.class));
                    break;
                case R.id.dialog_more_ll_account_detail://账户明细
                    IntentLauncher.openRecordReport(this, 2);
                    break;
                case R.id.dialog_more_ll_service://在线客服
                    IntentLauncher.openUrl(activity, ConstantsUtil.liveStreamUrl);
                    break;
                case R.id.dialog_more_ll_net://最新网址
                    IntentLauncher.openLink(this, ConstantsUtil.chatUrl);
                    break;
                case R.id.dialog_more_ll_down://APP 下载
                    IntentLauncher.openLink(this, ConstantsUtil.webUrl);
                    break;
                case R.id.dialog_more_ll_bat_record://投注记录
                    IntentLauncher.openRecordReport(this, 1);
                    break;
                case R.id.dialog_more_ll_out_record://出款记录
                    IntentLauncher.openRecordReport(this, 3);
                    break;


                default:
                    break;
            }
        }

    }


    @Override
    public void startMainActivity() {
        // Restarts from AppStart in the current task, unlike type 1 in onNewIntent, which adds
        // FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(this, AppStart.class);
        startActivity(intent);
        this.finish();
    }

}
