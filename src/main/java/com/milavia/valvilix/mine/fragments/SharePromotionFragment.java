/*
 * Shows the user's promotion page. initViews wires the two buttons and fetches the promotion info.
 * The JSON "result" becomes a PromotionBean, which fills the text views, the reward list and two
 * QR bitmaps of the promotion link. Later clicks read the bean and the bitmaps from fields: reward
 * claims change the bean's settings list in place, and the save button writes the smaller QR,
 * drawn on a background image, to the gallery. On API 23 and above the save waits for storage
 * permission. Both bitmaps are recycled in onDestroy.
 */
package com.milavia.valvilix.mine.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.PromotionBean;
import com.milavia.valvilix.mine.adapter.BaseRecycleAdapter;
import com.milavia.valvilix.mine.adapter.PromotionAdapter;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.google.gson.Gson;

import app.game.common.QrCodeUtil;
import app.game.common.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.RequestBuilder;
import com.umeng.analytics.MobclickAgent;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 分享推广
 */
public class SharePromotionFragment extends BaseFragment<NoViewModel> implements View.OnClickListener {
    //二维码容器
    ImageView qrImage;
    //保存二维码
    Button saveButton;
    //复制
    Button copyButton;
    //推广文案
    TextView detailText;
    //推广总人数
    TextView shareCountText;
    //观看时间
    TextView watchMinuteText;
    //观看影片数
    TextView watchCountText;
    //推广赠送次数提示
    TextView shapeCountTipText;
    //推广赠送明细
    RecyclerView recyclerView;

    /**
     * Built in setupSettingsList over the bean's own settings list, so changing an entry of
     * promotion.getSettings() and calling notifyDataSetChanged is enough to redraw it.
     */
    PromotionAdapter promotionAdapter;
    /**
     * Stays null until the first successful load; receiveReward indexes into its settings list,
     * which can only be tapped after that list is shown.
     */
    PromotionBean promotion;

    /**
     * 240x240 QR, used only for the saved image; while it is null, saveQrCode reports a failed
     * save.
     */
    Bitmap smallQrBitmap;
    /**
     * 480x480 QR shown on screen.
     */
    Bitmap qrBitmap;
    @Override
    public int getLayoutId() {
        return R.layout.fgm_sharepromotion;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // bindRootView must have run before this, otherwise the button fields are still null.
        saveButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        loadPromotion();
    }

    @Override
    public void bindRootView(Object outerClass, View rootView) {
        LinearLayout qrCode = rootView.findViewById(R.id.ll_qr_code);
        qrImage = rootView.findViewById(R.id.iv_er);
        saveButton = rootView.findViewById(R.id.btn_save_er);
        copyButton = rootView.findViewById(R.id.btn_copy);
        detailText = rootView.findViewById(R.id.tv_shape_detail);

        watchCountText = rootView.findViewById(R.id.tv_watch_count);
        shareCountText = rootView.findViewById(R.id.tv_share_count);
        watchMinuteText = rootView.findViewById(R.id.tv_watch_minute);

        shapeCountTipText = rootView.findViewById(R.id.tv_shape_count_tip);

        recyclerView = rootView.findViewById(R.id.recycler);
    }

    private void loadPromotion() {
        showLoading();
        // The body must be a JSON object with a boolean "success", and "result" is mapped to
        // PromotionBean only when it is true; a missing key or malformed body throws, the catch
        // swallows it, and the page stays empty.
        RequestBuilder request = ApiClient.getInstance().getRequest(ConstantsUtil.vipPromoteInfoApi);
        request.build();
        request.enqueue(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    String json= responseBody.string();
                    JSONObject response = new JSONObject(json);
                    if (response.getBoolean("success")){
                        Gson gson=new Gson();
                        promotion=gson.fromJson(response.getString("result"), PromotionBean.class);
                        showPromotion(promotion);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after both the success path and the exception path, so the loader is always
                // hidden once a response arrives; onError hides it too.
                hideLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
            }
        });
    }

    /**
     * position is the adapter position, which counts the empty row inserted at index 0, so it
     * indexes the same list the adapter shows.
     */
    private void receiveReward(String rewardId,int position){
        RequestBuilder request = ApiClient.getInstance().getRequest(ConstantsUtil.receiveAwardApi);
        request.addParam("id",rewardId);
        request.build();
        request.enqueue(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    String json= responseBody.string();
                    JSONObject response = new JSONObject(json);
                    if (response.getBoolean("success")){
                        // Status 2 replaces 1 locally without a reload, so the row's click handler
                        // sends no further claim for it.
                        promotion.getSettings().get(position).setReceiveStatus(2);
                        promotionAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }
    /**
     * Needs a prior successful load; with no QR yet it shows the failure toast and saves nothing.
     */
    private void saveQrCode(){
        if (smallQrBitmap==null){
            ToastUtil.show(getString(R.string.save_fail));
            return;
        }
        //底图
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_er_code_bg,null);
        // The small QR is drawn onto the decoded background, and the combined bitmap is what gets
        // written to the gallery.
        bitmap = QrCodeUtil.overlayBitmap(bitmap,smallQrBitmap);
        QrCodeUtil.saveBitmapToGallery(getContext(),bitmap);
        ToastUtil.show(getString(R.string.save_success));
    }

    private void setupSettingsList(PromotionBean promotion){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // An empty Settings goes in front of the bean's own list, so the adapter shows one extra
        // first row and every server entry moves down by one; three settings become four rows.
        PromotionBean.Settings firstSetting = new PromotionBean.Settings();
        promotion.getSettings().add(0, firstSetting);
        recyclerView.setLayoutManager(linearLayoutManager);
        promotionAdapter = new PromotionAdapter(getContext(), promotion.getSettings());
        recyclerView.setAdapter(promotionAdapter);
        promotionAdapter.setOnItemChildClickListener(new BaseRecycleAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecycleAdapter adapter, View view, int position) {
                // Only a row whose receive status is 1 sends a claim request; rows with any other
                // status ignore the tap.
                if (promotion.getSettings().get(position).getReceiveStatus()==1){
                    //领取
                    receiveReward(promotion.getSettings().get(position).getId(),position);
                }
            }
        });
    }

    private void showPromotion(PromotionBean promotion) {
        // A null bean, as Gson returns for a JSON null result, leaves every view unchanged.
        if (promotion==null){
            return;
        }
        //推广详情
        detailText.setText(promotion.getTextpass());
        // 推广人数
        String promotionPeopleCount = String.format(getString(R.string.promotion_people_count),promotion.getTotalPromoters());
        String freeMovieCount = String.format(getString(R.string.free_movice_count),promotion.getMovieCount());
        String freeLiveMinute = String.format(getString(R.string.free_live_minute),promotion.getLiveDuration());
        shareCountText.setText(Html.fromHtml(promotionPeopleCount));
        watchCountText.setText(Html.fromHtml(freeMovieCount));
        watchMinuteText.setText(Html.fromHtml(freeLiveMinute)) ;
        String shapeCountTip = getString(R.string.promotes_tip);
        shapeCountTipText.setText(Html.fromHtml(shapeCountTip));
        //推广赠送明细
        setupSettingsList(promotion);
        String qrText = "二维码>>>> "+promotion.getPromotionLink();
        // Both QR codes encode the same link: the larger one is shown, the smaller one is kept for
        // saving; a null result leaves the image view as it was.
        qrBitmap = QrCodeUtil.createQrCode(promotion.getPromotionLink(), 480, 480);
        smallQrBitmap = QrCodeUtil.createQrCode(promotion.getPromotionLink(), 240, 240);
        if(qrBitmap != null) {
            qrImage.setImageBitmap(qrBitmap);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.btn_copy) {
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies whatever detailText currently shows, trimmed of leading and trailing
            // whitespace.
            ClipData clipData = ClipData.newPlainText("Label", detailText.getText().toString().trim());
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(clipData);
            }
            ToastUtil.show(getString(R.string.content_been_copied_clipboard));
        } else if(id == R.id.btn_save_er) {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            // On API 23 and above the storage permissions are requested first, and the result goes
            // to onPermissionResult. Below that, the image is saved at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // RxPermissions emits one Boolean for the whole request, true only when both
                // storage permissions are granted.
                new com.tbruyelle.rxpermissions2.RxPermissions(this)
                        .request(permissions)
                        .subscribe(this::onPermissionResult);
            } else {
                saveQrCode();
            }
        }
    }

    /**
     * Receives that Boolean; a refusal shows an error toast and saves nothing.
     */
    private void onPermissionResult(Boolean hasPermission) throws Exception {
        if(hasPermission) {
            saveQrCode();
        } else {
            ToastUtil.showError(getString(R.string.tv_permission));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //回收bitmap
        if (smallQrBitmap!=null){
            smallQrBitmap.recycle();
        }
        if (qrBitmap!=null){
            qrBitmap.recycle();
        }
        smallQrBitmap=null;
        qrBitmap=null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd here and onPageStart in onResume bracket the analytics page timing to the
        // fragment's visible period, keyed by the class name.
        MobclickAgent.onPageEnd("SharePromotionFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SharePromotionFragment");
    }
}
