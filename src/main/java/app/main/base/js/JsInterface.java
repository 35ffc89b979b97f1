package app.main.base.js;

import android.app.Activity;
import android.webkit.WebView;

/**
 * The object WebViewActivity exposes to its pages as "AndroidObj". No page script of the app's is
 * at hand, so it offers the pages no calls; it keeps the screen and view it serves.
 */
public class JsInterface {

    public final Activity activity;
    public final WebView webView;

    public JsInterface(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }
}
