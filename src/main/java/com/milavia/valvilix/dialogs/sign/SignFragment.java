/*
 * Shows a dialog that holds only a loading indicator while it fetches sign-in day data, then hands
 * that data to a SignDialog and dismisses itself. onCreateView starts loadSignData at once, and
 * its callback passes the response text to parseSignData. When the success flag is true,
 * parseSignData builds SignDayItem entries and calls showSignResult; otherwise it toasts the
 * server's error message. showLoading and hideLoading toggle the indicator that onCreateView looks
 * up, so that lookup must happen before loadSignData runs.
 */
package com.milavia.valvilix.dialogs.sign;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dc6.live.R;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.wang.avi.AVLoadingIndicatorView;

import app.home.sign.SignDayItem;
import app.core.common.dialog.sign.SignDialog;
import app.game.common.ToastUtil;
import app.net.request.JsonRequestBuilder;
import app.net.http.ResponseCallback;
import app.net.http.ApiClient;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignFragment extends DialogFragment implements SignDialog.OnSignClickListener {
    public Context context;
    public AVLoadingIndicatorView loadingIndicator;

    public SignDialog signDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgm_dialog_sign_layout, container, false);
        context = getContext();
        // The dialog is created up front, and showSignResult builds a new one only if this field
        // is null.
        signDialog = new SignDialog(getActivity());
        // 初始化控件
        loadingIndicator = (AVLoadingIndicatorView) view .findViewById(R.id.dialog_av_loading_indicator);
        // The request starts before the view is returned, which is safe because loadingIndicator
        // was assigned on the line above and showLoading needs it.
        loadSignData();
        return view;
    }

    @Override
    public void onSignClick( View view, ImageView sign_iv) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are changed in onStart, once the dialog's window exists, so the screen
        // behind the loading indicator stays undimmed.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0f; // 不要背景阴影
        window.setAttributes(params);
    }
    public final void hideLoading() {
        loadingIndicator.setVisibility(View.GONE);
    }

    public final void loadSignData() {
        showLoading();
        // The builder comes from postRequest, but it is flagged as GET and carries basic auth.
        JsonRequestBuilder http = ApiClient.getInstance().postRequest(ConstantsUtil.levelAttendsApi);
        http.setBasicAuth();
        http.setGet(true);
        http.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                hideLoading();
                // Any exception from reading the body or from parseSignData (a missing key or a
                // wrong type) lands here as a parse-error toast, and the indicator is already
                // hidden either way.
                try {
                    String resStr = response.string();
                    parseSignData(resStr);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(context, getString(R.string.toast_parse_data_error));
                }
            }

            @Override
            public void onError(Throwable cause) {
                hideLoading();
                ToastUtil.show(context, context.getString(R.string.toast_request_error));
            }
        });
    }

    public final void parseSignData(String resStr) throws Exception {
        JSONObject root = new JSONObject(resStr);
        // getBoolean throws if "success" is absent, which the caller's catch turns into the
        // parse-error toast.
        boolean success = root.getBoolean("success");
        List<SignDayItem> signDatas = new ArrayList<>();
        if (success) {
            JSONArray dataJson = root.getJSONArray("result");
            // Each result element becomes one SignDayItem, so {"date":3,"isReceived":true} gives
            // date 3 and received true; an empty array still reaches showSignResult with an empty
            // list.
            for (int i = 0; i <dataJson.length() ; i++) {
                SignDayItem item = new SignDayItem();
                JSONObject data = dataJson.getJSONObject(i);
                item.setDate(data.getInt("date"));
                item.setReceived(data.getBoolean("isReceived"));
                signDatas.add(item);
            }
            showSignResult(signDatas);
        }else{
            // On failure the server text is shown as-is, no SignDialog appears, and this fragment
            // stays open.
            String errorMsg = root.getJSONObject("error").getString("message");
            ToastUtil.show(context,errorMsg);
        }
    }

    public final void showLoading() {
        loadingIndicator.setVisibility(View.VISIBLE);
    }

    public final void showSignResult(List<SignDayItem> signDatas) {
        if (signDialog == null) {
            signDialog = new SignDialog(getActivity());
        }
        signDialog.setCancelableOutside(true);
        signDialog.setOnSignClickListener(this);
        SignDialog dialog=signDialog;
        dialog.showSignDays(-15,signDatas);
        // This fragment closes after the SignDialog is shown, so only the SignDialog remains on
        // screen.
        dismiss();
    }
}
