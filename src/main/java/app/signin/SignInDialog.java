/*
 * Shows a daily sign-in dialog with seven day markers, then replaces it with a success dialog once
 * a sign-in request succeeds. showSignDialog inflates the layout and fills avContainer, itemImages
 * and dialog, and only then calls requestSignRecords; the click handler and both request callbacks
 * use those fields, so it must run first. Record responses flow through parseSignRecords to marker
 * visibility. A sign-in response flows through parseSignResult, which sets MyApplication.ready,
 * shows the success dialog and notifies successListener. Before any new request, the button checks
 * MyApplication.getReady().
 */
package app.signin;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.utils.ConstantsUtil;

import app.home.sign.SignDayItem;
import app.ui.anim.AnimDialog;
import app.game.common.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignInDialog {

    public Activity activity;
    public View dialogView;
    public RelativeLayout signRoot;
    public RelativeLayout avContainer;
    public ImageView itemImageOne, itemImageTwo, itemImageThree, itemImageFour,
            itemImageFive, itemImageSix, itemImageSeven;
    /**
     * Holds the seven day markers in layout order, so record index i in a response drives marker
     * i.
     */
    public List<ImageView> itemImages = new ArrayList<>();
    /**
     * Only the success dialog passes this as the first argument of show; showSignDialog passes its
     * width argument there instead.
     */
    public int yOffset = -15;
    /**
     * Passed to setTransparentBg on both dialogs; setTouchOutside does not change it despite its
     * parameter name.
     */
    public boolean cancelable = false;
    public boolean showCloseButton = true;
    public View.OnClickListener closeListener = null;
    public int maskColor = Color.parseColor("#BF000000");
    public double blurRadius = 8;
    public double blurSampling = 2;
    public boolean touchOutside = true;
    /**
     * The dialog on screen; showSuccessDialog dismisses it and puts the success dialog in its
     * place, so it must be non-null by then.
     */
    public AnimDialog dialog;
    /**
     * Optional; called once, after the success dialog is shown.
     */
    public SignSuccessListener successListener;


    /**
     * Stores only the activity; every view field stays null until showSignDialog runs.
     */
    public SignInDialog(Activity activity) {
        new DisplayMetrics();
        this.activity = activity;
    }

    /**
     * Sends a GET with basic auth to the attendance-record endpoint. Both callbacks hide
     * avContainer, which needs showSignDialog to have run. A failed read or parse, including a
     * missing JSON key, ends in the parse-error toast.
     */
    public final void requestSignRecords() {
        JsonRequestBuilder request = ApiClient.getInstance().postRequest(ConstantsUtil.levelAttendsApi);//请求签到记录
        request.setBasicAuth();
        request.setGet(true);
        request.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody result) {
                avContainer.setVisibility(View.GONE);
                try {
                    String body = result.string();
                    parseSignRecords(body);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(activity, activity.getString(R.string.toast_parse_data_error));
                }

            }

            @Override
            public void onError(Throwable throwable) {
                avContainer.setVisibility(View.GONE);
                String info = "info >>> " + throwable.getMessage();
                ToastUtil.showToast(activity, activity.getString(R.string.toast_request_error));
            }
        });

    }

    /**
     * Same request pattern as requestSignRecords, sent to the sign-in endpoint; the click handler
     * shows avContainer first, and both callbacks hide it again.
     */
    public final void requestSignIn() {
        JsonRequestBuilder request = ApiClient.getInstance().postRequest(ConstantsUtil.receiveAttendApi);
        request.setBasicAuth();
        request.setGet(true);
        request.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody result) {
                avContainer.setVisibility(View.GONE);
                try {
                    String body = result.string();
                    parseSignResult(body);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(activity, activity.getString(R.string.toast_parse_data_error));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                avContainer.setVisibility(View.GONE);
                ToastUtil.showToast(activity, activity.getString(R.string.toast_request_error));
            }
        });
    }

    /**
     * A response with success true gives each entry's isReceived flag to the marker at the same
     * array position. The date value is stored but does not choose the slot. Example:
     * [{date:1,isReceived:true},{date:2,isReceived:false}] shows marker 0 and hides marker 1, and
     * markers 2 to 6 stay hidden from showSignDialog. The entry count must stay within
     * itemImages.size(), which is seven after showSignDialog. Otherwise the get throws, and the
     * onSuccess catch shows the parse-error toast.
     */
    public final void parseSignRecords(String body) throws Exception {
        JSONObject jsonObject = new JSONObject(body);
        List<SignDayItem> items = new ArrayList<>();
        String info = "info >>> " + body;
        if (jsonObject.getBoolean("success")) {
            JSONArray resultArray = jsonObject.getJSONArray("result");
            for (int i = 0; i < resultArray.length(); i++) {
                SignDayItem signDayItem = new SignDayItem();
                JSONObject object = resultArray.getJSONObject(i);
                signDayItem.setDate(object.getInt("date"));
                signDayItem.setReceived(object.getBoolean("isReceived"));
                items.add(signDayItem);
            }
            int itemLength = items.size();
            for (int i = 0; i < itemLength; i++) {
                SignDayItem signDayItem = items.get(i);
                itemImages.get(i).setVisibility(signDayItem.isReceived() ? View.VISIBLE : View.GONE);
            }

        } else {
            // With success false, the server's error.message is shown as-is.
            JSONObject errorObject = jsonObject.getJSONObject("error");
            ToastUtil.showToast(activity, errorObject.getString("message"));
        }
    }

    /**
     * With success true, the result string is passed on as the text for the success dialog, and
     * MyApplication.ready is set before the success dialog is shown. With success false, errorCode
     * 4008 shows the sign_in_not_open warning, and any other code shows the failure text followed
     * by the server message.
     */
    public final void parseSignResult(String body) throws Exception {
        JSONObject jsonObject = new JSONObject(body);
        String info = "info >>> start " + body;
        if (jsonObject.getBoolean("success")) {
            String result = jsonObject.getString("result");
            MyApplication.ready = true;
            //处理礼金信息
            showSuccessDialog(result);
        } else {
            JSONObject jsonObject1 = jsonObject.getJSONObject("error");
            int code = jsonObject1.getInt("errorCode");
            if (code == 4008) {
                ToastUtil.showWarning(activity, activity.getString(R.string.sign_in_not_open));
            } else {
                ToastUtil.showToast(activity, activity.getString(R.string.tv_sign_fial_result) + jsonObject1.getString("message"));
            }
        }
    }

    public void setSignListener(SignSuccessListener listener) {
        this.successListener = listener;
    }

    /**
     * Returns this so it can be chained; the value reaches the dialogs through setUseDecorView.
     */
    public SignInDialog setTouchOutside(boolean cancelable) {
        this.touchOutside = cancelable;
        return this;
    }


    /**
     * Needs dialog to be non-null, so it only works after showSignDialog. It reuses dialogView for
     * the success layout, so after this call dialogView no longer points at the sign layout, while
     * signRoot and the marker fields still do. The new dialog gets the same mask, close and touch
     * settings as the sign dialog.
     */
    public final void showSuccessDialog(String result) {
        dialog.dismiss(-13);
        dialog = null;
        dialogView = LayoutInflater.from(activity).inflate(R.layout.sign_success_layout, null);
        RelativeLayout signSuccessRoot = dialogView.findViewById(R.id.sign_success_root);
        TextView signSuccessTvGold = signSuccessRoot.findViewById(R.id.sign_success_tv_money);
        signSuccessTvGold.setText(result);
        AnimDialog builder = AnimDialog.create(activity);
        builder.setTransparentBg(cancelable);
        builder.setShowClose(showCloseButton);
        builder.setBgColor(maskColor);
        builder.setCloseListener(closeListener);
        builder.setUseDecorView(touchOutside);
        builder.setContentView(dialogView);
        dialog = builder;
        dialog.show(yOffset, blurRadius, blurSampling);
        if (successListener != null) successListener.onSuccess();
    }

    /**
     * 显示Dialog
     */
    public void showSignDialog(int width) {
        dialogView = LayoutInflater.from(activity).inflate(R.layout.sign_layout, null);
        signRoot = dialogView.findViewById(R.id.sign_root);
        avContainer = signRoot.findViewById(R.id.sign_dialog_av_container);

        itemImageOne = signRoot.findViewById(R.id.sign_item_img_one);
        itemImageTwo = signRoot.findViewById(R.id.sign_item_img_two);
        itemImageThree = signRoot.findViewById(R.id.sign_item_img_three);
        itemImageFour = signRoot.findViewById(R.id.sign_item_img_four);
        itemImageFive = signRoot.findViewById(R.id.sign_item_img_five);
        itemImageSix = signRoot.findViewById(R.id.sign_item_img_six);
        itemImageSeven = signRoot.findViewById(R.id.sign_item_img_seven);

        // Clearing first keeps the list at seven entries when showSignDialog is called again;
        // without it, a second call would leave fourteen entries and stale views at the front.
        itemImages.clear();
        itemImages.add(itemImageOne);
        itemImages.add(itemImageTwo);
        itemImages.add(itemImageThree);
        itemImages.add(itemImageFour);
        itemImages.add(itemImageFive);
        itemImages.add(itemImageSix);
        itemImages.add(itemImageSeven);

        // Every marker starts hidden, so a day shows only after parseSignRecords reports it as
        // received.
        int length = itemImages.size();
        for (int i = 0; i < length; i++) {
            ImageView imageView = itemImages.get(i);
            imageView.setVisibility(View.GONE);
        }

        ImageView signImgBtn = signRoot.findViewById(R.id.sign_item_img_btn);//签到按钮

        signImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops a repeat request once the app-level ready state says today's sign-in is
                // done.
                if (!MyApplication.getReady()) {
                    avContainer.setVisibility(View.VISIBLE);
                    requestSignIn();//请求签到
                } else {
                    ToastUtil.showToast(activity, activity.getString(R.string.toast_today_sign_yes));
                }
            }
        });
        AnimDialog builder = AnimDialog.create(activity);
        builder.setTransparentBg(cancelable);
        builder.setShowClose(showCloseButton);
        builder.setBgColor(maskColor);
        builder.setCloseListener(closeListener);
        builder.setUseDecorView(touchOutside);
        builder.setContentView(dialogView);
        dialog = builder;
        // Records are requested only after the dialog is built and shown, because their callbacks
        // touch avContainer and itemImages.
        dialog.show(width, blurRadius, blurSampling);
        requestSignRecords();

    }

    public interface SignSuccessListener {
        void onSuccess();
    }
}
