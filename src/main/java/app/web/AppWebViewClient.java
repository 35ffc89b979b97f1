/*
 * WebView client that keeps http and https links inside the WebView, hands other schemes to the
 * system as view intents, and shows toasts for some load errors. It holds an Activity for starting
 * intents and reading strings, and after detach it shows no error toasts.
 */
package app.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dc6.live.R;

import app.game.common.ToastUtil;
import app.game.common.NetworkUtil;

public class AppWebViewClient extends WebViewClient {

    public Activity content;

    public AppWebViewClient(Activity content) {
        this.content = content;
    }

    /**
     * 释放对 Activity 的引用
     */
    public void detach() {
        content = null;
    }

    /**
     * Returns true once the URL is handled, and false for a null URL or when loading or starting
     * the intent throws. For example, a tel: link with no app to open it is caught here and
     * returns false, so the WebView handles the URL itself.
     */
    public final Boolean handleUrl(WebView view, String url) {
        if (url == null) return false;

        try {
            if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
                return true;
            } else {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                content.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * 接收到错误
     */
    @Override
    public void onReceivedError(WebView view, int errCode, String description, String failingUrl) {
        super.onReceivedError(view, errCode, description, failingUrl);
        // After detach, errors are passed to the default handling but no toast is shown.
        if (content == null) return;
        //error_code=-2  当前网络不可用、url在响应前积累的广泛错误
        //error_code = -6  连接不Server成功
        //error_code =-8 连接超时
        if(errCode==-2){
            if (NetworkUtil.isNetworkConnected(content)) {
                ToastUtil.showToast(content.getString((R.string.service_fix)));
            } else {
                ToastUtil.showToast(content.getString((R.string.toast_request_error)));
            }
        }else if(errCode==-6){

        }else if(errCode==-8){

        }else if(errCode==-1){
            if (NetworkUtil.isNetworkConnected(content)) {
                // For unknown errors on a live network this uses showNotice rather than showToast.
                ToastUtil.showNotice(content.getString((R.string.service_fix)));
            } else {
                ToastUtil.showToast(content.getString((R.string.toast_request_error)));
            }
        }
    }

    /**
     * 证书校验失败时按默认处理取消加载
     */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
                                   SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // When handleUrl has already loaded the URL or started an activity, returning true stops
        // the WebView from loading it a second time.
        Boolean finished = handleUrl(view, url);
        return finished;
    }
}
