/*
 * Dialog that shows a game's rules page from the app's assets in a WebView. The page is chosen
 * from the gameType and roomId arguments and from the language string given by
 * MyApplication.getImei(). newInstance or setGameArgs must set the arguments before the view is
 * created, because initWebView reads them only in onCreateView.
 */
package com.milavia.valvilix.games.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;

public class GamePlayFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_play, container, false);
        initWebView(view);
        return view;
    }

    // Loads the bundled rules page for the game type in the current language
    public final void initWebView(View view){
        view.findViewById(R.id.btn_close_view).setOnClickListener(v -> onCloseClick(v));
        WebView webView = view.findViewById(R.id.web_view);
        // Checks run in the order "zh", "en", then fallback, so a value containing both "zh" and
        // "en" gets the zh page, and any other value gets the vi page.
        String lk = MyApplication.getImei();
        if(getArguments() != null){
            String gameType = getArguments().getString("gameType");
            String roomId = getArguments().getString("roomId");
            // A gameType not listed here loads nothing, leaving the WebView blank.
            switch (gameType){
                case "61":
                    if(lk.contains("zh")){
                        webView.loadUrl("file:///android_asset/baccarat_zh.html");
                    }else if(lk.contains("en")){
                        webView.loadUrl("file:///android_asset/baccarat_en.html");
                    }else {
                        webView.loadUrl("file:///android_asset/baccarat_vi.html");
                    }
                    break;
                case "1062":
                    if(lk.contains("zh")){
                        webView.loadUrl("file:///android_asset/racing_car_zh.html");
                    }else if(lk.contains("en")){
                        webView.loadUrl("file:///android_asset/racing_car_en.html");
                    }else {
                        webView.loadUrl("file:///android_asset/racing_car_vi.html");
                    }
                    break;
                case "1063":
                    if(lk.contains("zh")){
                        webView.loadUrl("file:///android_asset/lottery_zh.html");
                    }else if(lk.contains("en")){
                        webView.loadUrl("file:///android_asset/lottery_en.html");
                    }else {
                        webView.loadUrl("file:///android_asset/lottery_vi.html");
                    }
                    break;
                case "1064":
                    // roomId matters only for "1064": room "130000" gets the fsc pages and every
                    // other room gets the yfks pages.
                    if(roomId.equals("130000")){
                        if(lk.contains("zh")){
                            webView.loadUrl("file:///android_asset/fsc_zh.html");
                        }else if(lk.contains("en")){
                            webView.loadUrl("file:///android_asset/fsc_en.html");
                        }else {
                            webView.loadUrl("file:///android_asset/fsc_vi.html");
                        }
                    }else {
                        if(lk.contains("zh")){
                            webView.loadUrl("file:///android_asset/yfks_zh.html");
                        }else if(lk.contains("en")){
                            webView.loadUrl("file:///android_asset/yfks_en.html");
                        }else {
                            webView.loadUrl("file:///android_asset/yfks_vi.html");
                        }
                    }
                    break;
                case "1067":
                    if(lk.contains("zh")){
                        webView.loadUrl("file:///android_asset/mark_six_zh.html");
                    }else if(lk.contains("en")){
                        webView.loadUrl("file:///android_asset/mark_six_en.html");
                    }else {
                        webView.loadUrl("file:///android_asset/mark_six_vi.html");
                    }
                    break;
            }
        }
    }

    private void onCloseClick(View  v){
        // Closing with state loss allowed lets the dialog be dismissed even after the host's state
        // has been saved.
        dismissAllowingStateLoss();
    }

    public static GamePlayFragment newInstance(String gameType, String roomId){
        Bundle args = new Bundle();
        GamePlayFragment dialog = new GamePlayFragment();
        // The bottom dialog style is applied only here; setGameArgs changes the arguments but not
        // the style.
        dialog.setStyle(STYLE_NORMAL, R.style.Dialog_Bottom);
        args.putString("gameType", gameType);
        args.putString("roomId", roomId);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Replaces the arguments, so an instance can be reused for another game; the change takes
     * effect the next time the view is created.
     */
    public void setGameArgs(String gameType, String roomId){
        Bundle args = new Bundle();
        args.putString("gameType", gameType);
        args.putString("roomId", roomId);
        setArguments(args);
    }
}
