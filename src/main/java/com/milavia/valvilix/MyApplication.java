/*
 * Holds process-wide session state in static fields and runs the one-time startup of networking,
 * analytics, chat, crash pages, display metrics and locale when the process starts. The framework
 * calls onCreate once per process, and it stores the instance first because later steps and the
 * lazy getters pass that instance to preference and library calls. Setters fill the static fields
 * from other code, and several getters fall back to stored preferences when a field is still
 * empty, caching what they load. Lifecycle callbacks registered at startup keep currentActivity
 * and the activities list current for the rest of the app.
 */
package com.milavia.valvilix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fm.openinstall.OpenInstall;
import com.milavia.valvilix.utils.ApplicationUtils;

import app.main.base.AppInitializer;
import app.im.ChatRoomManager;
import app.main.live.common.LiveApi;
import app.game.common.PrefsStore;
import app.net.http.ApiClient;
import app.net.http.RequestConfig;
import app.live.player.NodePlayerCache;
import app.game.common.DensityUtil;
import app.page.lifecycle.AppPageCallback;
import app.analytics.AnalyticsTracker;
import app.support.kit.crash.CrashConfig;
import app.support.kit.notice.NoticeConfig;
import app.support.kit.report.CrashReporter;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;

import lib.core.crash.handler.page.CrashPage;
import lib.core.crash.handler.page.PageTracker;
import lib.core.crash.handler.page.ReportPage;

import rx_activity_result2.RxActivityResult;

public class MyApplication extends Application {


    /**
     * The static fields are shared by every caller in the process and are not synchronized; an
     * empty string means no value yet, which the lazy getters below test with TextUtils.isEmpty.
     */
    public static String token = "";
    public static String deviceId = "";
    public static String userId = "";
    public static String channel = "";
    public static String versionName = "";
    public static boolean loggedIn = false;
    public static String apiHost = "";
    public static int pushType = -1;
    public static String inviteCode = "";//邀请码
    public static String pushToken = ""; //推送token
    public static double scale = 0;
    /**
     * Unlike the other strings, referrer starts as null, so getReferrer returns null until
     * setReferrer is called.
     */
    public static String referrer;
    public static String imei = "";
    public static String sessionId = "";
    public static boolean ready = false;
    public static boolean debugEnabled;
    public static String authKey = "";
    /**
     * Holds the last activity that was created, started or resumed; the callbacks never reset it,
     * so it keeps pointing at that activity until another one reaches one of those states.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity currentActivity; //当前activity
    /**
     * Activities in creation order: onActivityCreated appends and onActivityDestroyed removes, so
     * the list holds those not yet destroyed.
     */
    public static LinkedList<Activity> activities = new LinkedList<>();

    public static void setPushToken(String pushToken) {
        MyApplication.pushToken = pushToken;
    }

    public static String getInviteCode() {
        return inviteCode;
    }

    public static void setInviteCode(String inviteCode) {
        MyApplication.inviteCode = inviteCode;
    }

    public static String getAuthKey() {
        return authKey;
    }

    public static void setAuthKey(String authKey) {
        MyApplication.authKey = authKey;
    }

    public static void setImei(String imei) {
        MyApplication.imei = imei;
    }

    public static void setToken(String token) {
        MyApplication.token = token;
    }

    public static void setLoggedIn(boolean loggedIn) {
        MyApplication.loggedIn = loggedIn;
    }

    public static void setApiHost(String apiHost) {
        MyApplication.apiHost = apiHost;
    }

    public static void setPushType(int pushType) {
        MyApplication.pushType = pushType;
    }

    public static void setSessionId(String sessionId) {
        MyApplication.sessionId = sessionId;
    }

    public static void setReferrer(String referrer) {
        MyApplication.referrer = referrer;
    }

    public static void setChannel(String channel) {
        MyApplication.channel = channel;
    }

    public static void setReleaseMode(boolean isReleaseMode) {
    }

    public static void setAppKey(String appKey) {
    }

    public static void setScale(double scale) {
        MyApplication.scale = scale;
    }

    public static void setUserId(String userId) {
        MyApplication.userId = userId;
    }

    public static void setVersionName(String versionName) {
        MyApplication.versionName = versionName;
    }

    public static void setDeviceId(String deviceId) {
        MyApplication.deviceId = deviceId;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public static Activity setCurrentActivity(Activity act) {
        currentActivity = act;
        return act;
    }

    public static LinkedList getActivities() {
        return activities;
    }

    public static String getToken() {
        return token;
    }

    public static String getPushToken() {
        return pushToken;
    }

    public static String getApiHost() {
        return apiHost;
    }

    /**
     * Both this and getAppContext return the object stored at the start of onCreate, and return
     * null before that point.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    public static MyApplication getAppContext() {
        return instance;
    }

    public static String getImei() {
        if (TextUtils.isEmpty(imei)) {
            ApplicationUtils.getSavedLocale(instance);
        }
        return imei;
    }

    public static boolean getDebugEnabled() {
        return debugEnabled;
    }

    public static int getPushType() {
        return pushType;
    }

    /**
     * Joins LiveApi.baseUrl, the letter s and the result of getUserName; for a base B and a user
     * name 42 the key is Bs42.
     */
    public static String getRequestKey() {
        return LiveApi.baseUrl + "s" + getUserName();
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static String getReferrer() {
        return referrer;
    }

    public static String getChannel() {
        return channel;
    }

    public static double getScale() {
        return scale;
    }

    /**
     * When userId is empty it is loaded from PrefsStore and kept, so later calls skip the lookup;
     * if the stored value is empty too, the next call looks it up again.
     */
    public static String getUserName() {
        if (TextUtils.isEmpty(userId)) {
            userId = PrefsStore.getUserName(instance);
        }
        return userId;
    }

    public static String getVersionName() {
        return versionName;
    }

    /**
     * Loads the live user token from PrefsStore when deviceId is empty and caches it in deviceId,
     * so this getter and any direct reader of deviceId see the same value.
     */
    public static String getStreamToken() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = PrefsStore.getLiveUserToken(instance);
        }
        return deviceId;
    }

    public static boolean getReady() {
        return ready;
    }

    public static boolean getLoggedIn() {
        return loggedIn;
    }

    public static MyApplication instance; //静态实例 可以访问全局上下文


    /**
     * 判断当前进程是否为主进程
     */
    public boolean isMainProcess() {
        // 当前进程ID
        int pid = android.os.Process.myPid();
        // 拿到进程管理者, 进而拿到进程的信息
        ActivityManager manager = (ActivityManager) getSystemService(Application.ACTIVITY_SERVICE);

        // Looks for the entry with this pid; the process counts as main only when that entry's
        // name equals the package name.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            //本进程对应的 processName 与当前的包名一致, 则为主进程
            if (process.pid == pid) return getApplicationInfo().packageName.equals(process.processName);
        }
        // No entry for this pid counts as not main, so onCreate skips its main-process-only setup.
        return false;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: registerActivityCallbacks, AppInitializer.init, initRongCloud and
        // initLibraries all use instance and would get null otherwise.
        instance = MyApplication.this;

        registerActivityCallbacks();

        RxActivityResult.register(this);

        // 初始化 Api http 请求客户端
        ApiClient.getInstance().setConfig(new RequestConfig.Builder().setUrl("http://api.example").build());

        AppInitializer.init(instance);

        // OpenInstall and the chat manager are set up only in the main process; every other step
        // in onCreate runs in each of the app's processes.
        if (isMainProcess()) {
            OpenInstall.init(this);//openInstall 初始化
            OpenInstall.setDebug(false);
            initRongCloud();
        }
        initDisplayMetrics();

        initLibraries();
        //初始化 友盟统计
        try {
            // The analytics key comes from the manifest meta-data; if the package lookup fails,
            // the tracker is not initialized and startup continues.
            ApplicationInfo info = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            String msg = info.metaData.getString("UMENG_APPKEY");
            AnalyticsTracker.init(this, msg);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            File httpCacheDir = new File(instance.getApplicationContext().getCacheDir(), "http");
            // 8 * 1024 * 1024 = 8,388,608 bytes caps responses cached in the http folder of the
            // cache directory; an IOException leaves no cache installed but does not stop startup.
            long httpCacheSize = (long) (8 * 1024 * 1024); // 8 MiB
            HttpResponseCache.install(httpCacheDir, httpCacheSize);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs last and applies the language saved in PrefsStore to the application context.
        initChannel();
    }

    public final void registerActivityCallbacks() {
        instance.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                setCurrentActivity(activity);
                getActivities().add(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Only the list changes here; currentActivity is left as it was.
                getActivities().remove(activity);
            }
        });
    }

    /**
     * 屏幕适配
     */
    public final void initDisplayMetrics() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        //获取屏幕像素密度
        int densityDpi = dm.densityDpi;

        DensityUtil.screenWidth = dm.widthPixels;
        DensityUtil.screenHeight = dm.heightPixels;
        DensityUtil.adapt(getApplicationContext(), dm.widthPixels);
        DensityUtil.adapt(getApplicationContext(), dm.heightPixels);
    }

    /***
     * 设置语言
     */
    public final void initChannel() {
        String lang = PrefsStore.getLanguageType(getApplicationContext());
        ApplicationUtils.applyLocale(getApplicationContext(), lang);
    }

    public final void initRongCloud() {
        PackageManager pm = this.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            // The chat key comes from the RONG_CLOUD_APP_KEY meta-data entry; a failed package
            // lookup is only printed, and the chat manager stays uninitialized.
            String key = info.metaData.getString("RONG_CLOUD_APP_KEY");
            ChatRoomManager.init(instance, key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }


    public final void initLibraries() {
        // The returned instance is discarded; the call is made only for what getInstance does on
        // first use.
        NodePlayerCache.getInstance();

        // Registers the page classes shown for crashes and for reports, a notice icon resource of
        // 0, and a page callback bound to this application.
        CrashConfig.register(CrashPage.class);
        CrashReporter.register(ReportPage.class);
        NoticeConfig.setIconRes(0);
        PageTracker.setCallback(new AppPageCallback(instance));
    }

}
