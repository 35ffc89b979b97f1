/*
 * Shows a web page in a dialog anchored to the bottom of the screen, loading a fixed site URL into
 * a WebView with JavaScript and DOM storage enabled. An inner chrome client answers script alerts
 * and confirms on its own and drives the progress bar from the load progress. The view is built in
 * onCreateView and the window is sized in onStart. onDestroyView detaches and destroys the web
 * view and then clears the field, so the field holds a usable view only between those two
 * callbacks.
 */
package com.milavia.valvilix.dialogs.dialogfragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dc6.live.R;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.widget.LollipopFixedWebView;

import app.core.base.util.ScreenUtils;

public class GameDialogFragment extends DialogFragment {

    public LollipopFixedWebView webView;
    public TextView titleView;

    public ProgressBar progressBar;
    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The two-argument inflate attaches the view to container whenever container is non-null.
        View view = inflater.inflate(R.layout.fragment_game_webview, container);
        webView = view.findViewById(R.id.webview);
        titleView = view.findViewById(R.id.tv_title);
        progressBar = view.findViewById(R.id.progress_bar);
        // The title view is hidden here, and nothing in this class shows it again.
        titleView.setVisibility(View.GONE);

        WebSettings mWebSettings = webView.getSettings();

        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDefaultTextEncodingName("UTF-8");

        // The application cache is turned off, so pages are not served from the WebView app cache.
        mWebSettings.setAppCacheEnabled(false);

        // Mixed content modes exist only from Lollipop onward; there, HTTP resources are allowed
        // inside HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        GameDialogFragment.GameWebChromeClient mWebChromeClient = new GameWebChromeClient();
        webView.setWebChromeClient(mWebChromeClient);
        // siteUrl is read once when the view is created, so later changes to it do not reach a
        // dialog that is already open.
        webView.loadUrl(ConstantsUtil.siteUrl);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView.stopLoading();
        // Turning JavaScript off stops page scripts from running while the view is torn down.
        webView.getSettings().setJavaScriptEnabled(false);
        if (webView != null) {
            // A WebView has to be removed from its parent before destroy is called, so the detach
            // comes first.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.clearView();
            webView.removeAllViews();
            webView.freeMemory();
            // Any throwable from destroy is swallowed, so teardown still finishes and the field is
            // still cleared.
            try {
                webView.destroy();
            } catch (Throwable e) {
            }
            webView = null;
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();

        if (window != null) {
            // Clearing the window background removes the default dialog frame, so only the
            // layout's own background shows.
            window.setBackgroundDrawable(null);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ScreenUtils.getScreenWidth();
            // The height is two thirds of the width; for example, a 1080-pixel-wide screen gives a
            // dialog 720 pixels high at the bottom.
            params.height = params.width * 2 / 3;
            // A dim amount of 0.2 only lightly darkens the content behind the dialog.
            params.dimAmount = 0.2f;
            window.setAttributes(params);
        }
    }
    public class GameWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Confirming at once and returning true suppresses the alert popup, so page scripts go
            // on without waiting for the user.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // Every confirm resolves as cancelled, so page scripts always see false from
            // confirm().
            result.cancel();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Skips progress updates when there is no progress bar to show them.
            if (progressBar == null) {
                return;
            }

            // Only 100 hides the bar; any lower value, including a new load after one has
            // finished, shows it again.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !title.contains("404") && !title.contains("500") && !title.contains("Error")) {
                title.contains(getString(R.string.webview_not_show));
            }
            // Empty titles stop here and never reach the base handler.
            if (TextUtils.isEmpty(title)) {
                return;
            }
            super.onReceivedTitle(view, title);
        }
    }
}
