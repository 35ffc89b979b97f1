/*
 * Shows a full-screen, undimmed dialog with a six-slot prize wheel for one anchor. On creation it
 * fetches the wheel configuration: the spin cost, whether the wheel is enabled, and the six prize
 * labels. A tap on the wheel is accepted only when the wheel is enabled and no payment is already
 * in flight. An accepted tap posts a paid spin request, and the wheel turns only after the server
 * confirms it. The landed slot is then reported to the registered OnLoopListener. The fields
 * jinBiNum, isOpenSwitch, payState and prizeTexts are shared between the network callbacks and the
 * wheel listener.
 */
package com.milavia.valvilix.live.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.widget.TurntableView;
import com.wang.avi.AVLoadingIndicatorView;

import app.game.common.ApiConfig;
import app.game.common.PrefsStore;
import app.game.common.ToastUtil;
import app.net.request.JsonRequestBuilder;
import app.net.request.RequestBuilder;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TurntableFragment extends DialogFragment {

    public Context context;
    public TextView jinBiTv;
    public TurntableView turntableView;
    public AVLoadingIndicatorView loadingView;
    public List<String> prizeTexts = new ArrayList<>();
    /**
     * Read from the "anchor_id" argument in onCreate and sent as "id" in both the config request
     * and the spin request.
     */
    public int anchorId;
    /**
     * Holds one of "pay_normal", "pay_ing", "pay_success" or "pay_fail"; only "pay_ing" is tested,
     * and it blocks new spin requests.
     */
    public String payState = "pay_normal";
    /**
     * Spin cost from the config response; it is 0 until the config arrives and is passed to
     * onSpinResult.
     */
    public int jinBiNum = 0;
    /**
     * Stays false until a successful config response sets "rouletteSwtich" to 1, so taps before
     * then only show a toast.
     */
    public boolean isOpenSwitch = false;
    /**
     * Use this factory rather than the constructor, because onCreate calls getArguments() and
     * would throw without a Bundle.
     */
    public static TurntableFragment newInstance(int anchorId) {
        TurntableFragment fragment = new TurntableFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("anchor_id",anchorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
        anchorId = getArguments().getInt("anchor_id");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fgm_turntable_layout, container, false);
        context = getContext();
        initViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Setting the dim to zero keeps the content behind the full-screen dialog visible
            // without darkening it.
            params.dimAmount = 0;
            window.setAttributes(params);
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }

    public final void initViews() {
        // A tap on the outer container closes the dialog through onCloseClick, which also cancels
        // any spin in progress.
        rootView.findViewById(R.id.fgm_turntable_container).setOnClickListener(this::onCloseClick);
        jinBiTv = rootView.findViewById(R.id.fgm_turntable_tv);
        // The first label is formatted with jinBiNum, which is still 0 here, and parseConfig
        // overwrites it later.
        jinBiTv.setText(String.format(getString(R.string.tv_turntable_tv), jinBiNum));
        loadingView = rootView.findViewById(R.id.fgm_turntable_loading);
        turntableView = rootView.findViewById(R.id.fgm_turntable_view);
        turntableView.setOnTurnTableListener(new TurntableView.OnTurnTableListener() {
            @Override
            public void onStart() {
                if (!isOpenSwitch) {
                    ToastUtil.show(getString(R.string.tv_anchor_not_open));
                    return;
                }
                // This check drops repeated taps while a payment request is outstanding, so one
                // tap cannot be charged twice.
                if (payState.equals("pay_ing")) {
                    return;
                }
                requestSpin();
            }

            @Override
            public void onResult(int index) {
                // The view's slot index runs the opposite way to prizeTexts: index 0 stays 0, and
                // any other index maps to 6 minus index, so 1 becomes 5 and 5 becomes 1. This
                // assumes prizeTexts holds six entries.
                int newIndex = 0;
                if (index != 0) {
                    newIndex = 6 - index;
                }
                String logText = "旋转结果 >> " + prizeTexts.get(newIndex);
                if (onLoopListener != null) onLoopListener.onSpinResult(jinBiNum,newIndex,prizeTexts.get(newIndex));
            }
        });

        // The config is requested as soon as the views exist, and the loading indicator stays
        // visible until it answers.
        loadConfig();
    }

    public final void loadConfig() {
        String logText = "转盘配置 anchorId >> " + anchorId;
        loadingView.setVisibility(View.VISIBLE);
        RequestBuilder requestBuilder = ApiClient.getInstance().getLanguageRequest(ConstantsUtil.outApiUrl, MyApplication.getImei() + "/" + ConstantsUtil.taskConfigApi);
        requestBuilder.addParam("id", anchorId);
        requestBuilder.addParam("tk", MyApplication.getStreamToken());
        requestBuilder.addParam("culture", MyApplication.getApiHost());
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                loadingView.setVisibility(View.GONE);
                try {
                    String result = responseBody.string();
                    String logText = "获取转盘配置 >> " + result;
                    // A parse exception is caught here and only printed, so the wheel keeps its
                    // earlier state and stays disabled if no config ever loaded.
                    parseConfig(result);
                } catch (Exception e) {
                    String logText = "获取转盘配置 e>> " + e.getMessage();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                String logText = "获取转盘配置 t>> " + t.getMessage();
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 解析转盘配置
     */
    public final void parseConfig(String jsonStr) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonStr);
        // Only code 20000 with an "et" object updates the wheel; any other code leaves every field
        // unchanged.
        if (jsonObject.optInt("code") == 20000) {
            JSONObject data = jsonObject.optJSONObject("et");
            if (data == null) {
                ToastUtil.show("暂无数据");
                return;
            }
            jinBiNum = data.optInt("rouletteAmount");
            jinBiTv.setText(String.valueOf(jinBiNum));
            isOpenSwitch = data.optInt("rouletteSwtich") == 1;
            // The list is cleared before adding, so a repeated load leaves exactly six labels in
            // server order, selectOne through selectSix.
            prizeTexts.clear();
            prizeTexts.add(data.optString("selectOne"));
            prizeTexts.add(data.optString("selectTwo"));
            prizeTexts.add(data.optString("selectThree"));
            prizeTexts.add(data.optString("selectFour"));
            prizeTexts.add(data.optString("selectFive"));
            prizeTexts.add(data.optString("selectSix"));
            if (turntableView != null) turntableView.setTextList(prizeTexts);
        }
    }

    /**
     * 转盘付费
     */
    public final void requestSpin() {
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("id", anchorId);
            reqJson.put("session_id", PrefsStore.getSessionId(context));
            reqJson.put("user_id", PrefsStore.getUserId(context));
            reqJson.put("web_id", ApiConfig.webId);
            reqJson.put("tk", MyApplication.getStreamToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The state is set to "pay_ing" before the request starts, so the wheel ignores taps until
        // a callback sets "pay_success" or "pay_fail".
        payState = "pay_ing";
        loadingView.setVisibility(View.VISIBLE);
        // The request body is the JSON built above; a JSONException while building it is only
        // printed, and the request is still sent with the fields added so far.
        JsonRequestBuilder requestBuilder = ApiClient.getInstance().postLanguageRequest(ConstantsUtil.outApiUrl, "/" + MyApplication.getImei() + "/" + ConstantsUtil.tasksApi);
        requestBuilder.setJsonBody(reqJson.toString());
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                loadingView.setVisibility(View.GONE);
                try {
                    String result = responseBody.string();
                    String logText = "转盘付费 >> " + result;
                    parsePayResult(result);
                } catch (Exception e) {
                    payState = "pay_fail";
                    String logText = "转盘付费 e>> " + e.getMessage();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                loadingView.setVisibility(View.GONE);
                payState = "pay_fail";
                String logText = "转盘付费 t>> " + t.getMessage();
                ToastUtil.show(context.getString(R.string.toast_request_error));
            }
        });
    }

    public final void parsePayResult(String jsonStr) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonStr);
        if (jsonObject.optInt("code") == 20000) {
            // A 20000 response marks the payment as successful even when "et" is missing, and in
            // that case the wheel does not spin.
            payState = "pay_success";
            JSONObject data = jsonObject.optJSONObject("et");
            if (data == null) {
                ToastUtil.show(getString(R.string.tv_no_data));
                return;
            }
            double remoteBalance = data.optDouble("balance");
            // The wheel starts turning only here, after the server accepts payment, and its stop
            // is reported through onResult.
            if (turntableView != null) turntableView.startSpin();
        } else {
            int code = jsonObject.optInt("code");
            // Code 10003 shows the balance message; other failure codes show the server's text.
            payState = "pay_fail";
            if (code == 10003) {
                ToastUtil.show(getString(R.string.tv_balance_finish));
            } else {
                ToastUtil.show(jsonObject.optString("ms"));
            }
        }
    }

    private void onCloseClick(View view) {
        // Cancelling before dismiss stops a running spin, so it does not keep going after the
        // dialog closes.
        if (turntableView != null) turntableView.cancelSpin();
        dismiss();
    }

    public OnLoopListener onLoopListener;
    public void setOnLoopListener(OnLoopListener onLoopListener) {
        this.onLoopListener = onLoopListener;
    }
    public interface OnLoopListener {
        /**
         * jinbi carries jinBiNum, the configured spin cost, and result is the index into
         * prizeTexts after the reversal done in onResult.
         */
        void onSpinResult(double jinbi, int result, String resultName);
    }
}
