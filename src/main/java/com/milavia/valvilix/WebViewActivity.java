/*
 * Shows a web page named by intent extras in a WebView, either under a title bar or full screen
 * with a floating menu. initViews configures the view from the extras, then loadUrl loads the url
 * extra and adds the session token when isToken is set. onResume and onPause start and end an
 * analytics page whose name is picked from the title extra by the same rules, so each start has a
 * matching end. The back key walks the web history first, and onDestroy detaches the client and
 * tears the WebView down.
 */
package com.milavia.valvilix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.server.SportsServer;
import com.milavia.valvilix.widget.LollipopFixedWebView;
import com.umeng.analytics.MobclickAgent;

import app.core.base.callback.ResultCallback;
import app.main.base.js.JsInterface;
import app.web.AppWebViewClient;
import app.game.common.NetworkUtil;
import app.game.common.PrefsStore;
import ui.popup.FloatingMenu;
import app.analytics.AnalyticsTracker;

import java.util.HashMap;

public class WebViewActivity extends BaseActivity<NoViewModel> implements View.OnClickListener, FloatingMenu.MenuCallback {

    public LollipopFixedWebView webView;
    public ProgressBar progressBar;
    public FloatingMenu dragViewHelper;
    /**
     * sportMode is set by loadUrl from the isSport extra and read in onSelected; gameMode holds
     * the isGame extra.
     */
    public boolean sportMode, gameMode;
    public AppWebViewClient webViewClient;
    /**
     * Refreshed from the title extra in onResume and read again in onPause to choose the page
     * name.
     */
    public String title = "";

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initWebView() {
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress_bar);

        // isTitleBar defaults to false, so without it the page goes full screen; isShowDragView
        // defaults to true, so in full screen the floating menu appears unless the extra turns it
        // off.
        boolean isTitleBar = getIntent().getBooleanExtra("isTitleBar", false);
        boolean isShowDragView = getIntent().getBooleanExtra("isShowDragView", true);

        gameMode = getIntent().getBooleanExtra("isGame", false);

        if (isTitleBar) {
            // This local shadows the field title, which is set only in onResume.
            String title = getIntent().getStringExtra("title");
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setTitle(title);
        } else {
            setStatusBarFullScreen(true);
            titleBar.setVisibility(View.GONE);
            if (isShowDragView) {
                dragViewHelper = new FloatingMenu(this, this);
                // When the menu reports success with the value 3, loadUrl runs again and re-reads
                // the url from the intent, reloading the page.
                dragViewHelper.attach(new ResultCallback() {
                    @Override
                    public void onResult(boolean success, Object obj) {
                        if (success && (Integer) obj == 3) {
                            loadUrl();
                        }
                    }
                });
            }
        }

        webViewClient = new AppWebViewClient(this);

        // A private app directory, used below as both the database path and the app cache path.
        String dirPath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);// 设置可以使用localStorage
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setDatabaseEnabled(false);
        settings.setAppCacheEnabled(false);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setTextZoom(100);
        //查看是否有网络，有的话，使用默认缓存模式
        if (NetworkUtil.isNetworkAvailable(MyApplication.getInstance().getApplicationContext())) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //如果没有网络，加载本地缓存
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        settings.setDatabasePath(dirPath);
        settings.setAppCachePath(dirPath); // 设置缓存路径

        // Keeps the platform user agent intact and appends :android to it.
        settings.setUserAgentString(settings.getUserAgentString() + ":android");
        settings.setBlockNetworkImage(false);// 设置是否加载网络图片

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content is refused, so an https page cannot load http resources; on versions
            // before Lollipop the setting is skipped.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Exposes a JsInterface, built with this activity and the WebView, to page scripts as the
        // global object AndroidObj.
        webView.addJavascriptInterface(new JsInterface(this, webView), "AndroidObj");

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new CustomChromeClient());
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        // initWebView must run first, because loadUrl calls webView.loadUrl.
        initWebView();
        loadUrl();
    }


    @Override
    public void onDestroy() {
        // Tear-down order: detach the client, stop loading and disable scripts, remove the view
        // from its parent, clear it, then destroy; any throwable from destroy is swallowed, so the
        // field is still cleared.
        super.onDestroy();
        dragViewHelper = null;
        if (webViewClient != null) {
            webViewClient.detach();
            webViewClient = null;
        }

        if (webView != null) {
            ViewParent parent = webView.getParent();
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            //先从容器中移除,再释放
            if (parent != null) ((ViewGroup) parent).removeView(webView);
            webView.clearView();
            webView.removeAllViews();
            webView.freeMemory();

            try {
                webView.destroy();
            } catch (Throwable ex) {

            }
            webView = null;
        }
    }

    /**
     * web页面处理物理按键返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the web history while there is some; only when none is left does the
        // activity handle back normally.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /***
     * 页面统计
     */
    @Override
    public void onPause() {
        super.onPause();
        // A null or empty title becomes an empty string, so the equals calls below cannot fail.
        if (TextUtils.isEmpty(title)) title = "";
        // These names must match the ones picked in onResume: a title equal to
        // R.string.tv_recharge ends the page 充值, and an unmatched title such as Poker ends
        // 游戏_Poker.
        if ("优惠".equals(title)) {
            MobclickAgent.onPageEnd(title);
        } else if (title.equals(getString(R.string.tv_recharge))) {
            MobclickAgent.onPageEnd("充值");
        } else if (title.equals(getString(R.string.app_name))) {
            MobclickAgent.onPageEnd("启动页广告");
        } else {
            MobclickAgent.onPageEnd("游戏_" + title);
        }
    }


    /***
     * 页面统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume, so the next onPause ends the page this resume started.
        title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) title = "";
        String gameTitleLog = "game title >>>>>>>>>>> " + title;
        if ("优惠".equals(title)) {
            MobclickAgent.onPageStart(title);
        } else if (title.equals(getString(R.string.tv_recharge))) {
            MobclickAgent.onPageStart("充值");
            // A recharge page also sends a charge event, carrying the user name from PrefsStore
            // under the key userId.
            String userId = PrefsStore.getUserName(this);
            HashMap<String, String> keyValue = new HashMap<>();
            keyValue.put("userId", userId);
            AnalyticsTracker.onEvent(this, "charge", keyValue);
        } else if (title.equals(getString(R.string.app_name))) {
            MobclickAgent.onPageStart("启动页广告");
        } else {
            MobclickAgent.onPageStart("游戏_" + title);
        }
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onSelected() {
        // Called from the floating menu; in sport mode the SportsServer service starts before the
        // screen is left through onBackPressed.
        if (sportMode) startService(new Intent(this, SportsServer.class));
        onBackPressed();
    }

    public void loadUrl() {
        String url = getIntent().getStringExtra("url");
        boolean hasToken = getIntent().getBooleanExtra("isToken", false);
        sportMode = getIntent().getBooleanExtra("isSport", false);

        // The token is added only when isToken is true and the url has no token parameter yet, and
        // the separator depends on whether a query already exists: game becomes game?token= plus
        // the token, and game?id=7 becomes game?id=7&token= plus the token. A null url reaches
        // webView.loadUrl unchanged.
        if (hasToken) {
            if (url != null && !url.contains("?token=") && !url.contains("&token=")) {
                url = url + (url.contains("?") ? "&token=" : "?token=") + MyApplication.getToken();
            }
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_webview;
    }

    /**
     * Mostly defers to the default WebChromeClient; its own behaviour is dropping empty titles and
     * driving progressBar.
     */
    public class CustomChromeClient extends WebChromeClient {


        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            String log = "onJsPrompt: " + url + "message==" + message;
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        /**
         * 自定义 input[type=file]上传组建
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            String log = "onShowFileChooser: filePathCallback==" + filePathCallback.toString() + "fileChooserParams==" + fileChooserParams;
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                } else if (title.contains(getString(R.string.webview_not_show))) {
                }
            }
            // Empty titles stop here and never reach the default handler.
            if (TextUtils.isEmpty(title)) return;
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar hides once progress reaches 100 and is otherwise shown at the current value,
            // so 40 shows it at 40.
            if (progressBar == null) return;
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }
    }
}
