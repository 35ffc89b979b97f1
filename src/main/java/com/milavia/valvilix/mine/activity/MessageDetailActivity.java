/*
 * Shows one mail letter passed in the launching Intent as the parcelable "item": its title,
 * creation time and description. If the letter's isRead value is 0, markAsRead posts a read mark
 * to the server. When the server reports success, markAsRead clears the app's stored unread flag.
 */
package com.milavia.valvilix.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.MsgMailBean;
import com.milavia.valvilix.utils.ConstantsUtil;

import app.game.common.PrefsStore;
import app.game.common.ApiConfig;
import app.net.request.RequestBuilder;
import app.net.http.ResponseCallback;
import app.net.http.ApiClient;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MessageDetailActivity extends BaseActivity<NoViewModel> {

    public TextView titleView;
    public TextView timeView;
    public TextView contentView;


    @Override
    public void initViews(Bundle savedInstancedState) {
        titleBar.setTitleText(getString(R.string.message_detail));
        titleView = findViewById(R.id.tv_title);
        timeView = findViewById(R.id.tv_time);
        contentView = findViewById(R.id.tv_content);
        // The extra may be absent; then the views keep their layout text and no request is sent.
        MsgMailBean item = getIntent().getParcelableExtra("item");
        if (item != null) {
            titleView.setText(item.getTitle());
            timeView.setText(item.getCreateTime());
            contentView.setText(item.getDescription());
        }
        // Only a letter with isRead equal to 0 triggers the request, so reopening a letter already
        // marked read sends nothing.
        if (item != null && item.getIsRead() == 0) {
            markAsRead(item);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_message_detail;
    }

    public final void markAsRead(MsgMailBean item) {
        int id = item.getId();
        showLoading();
        RequestBuilder requestBuilder = ApiClient.getInstance().getLanguageRequest(ConstantsUtil.receptionUrlSecondary, MyApplication.getImei() + "/" + ConstantsUtil.setLetterReadApi);
        requestBuilder.addParam("id", id);
        // Here userName is the stored user name, a literal "0", then webId.
        requestBuilder.addParam("userName", PrefsStore.getUserName(this) + "0" + ApiConfig.webId);
        requestBuilder.addAuthorization();
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                try {
                    String string = response.string();
                    if (new JSONObject(string).getBoolean("success")) {
                        // Only a true "success" clears the unread flag; a false value, a missing
                        // key or a parse failure leaves it as it was.
                        PrefsStore.setUnRead(activity, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // After the try/catch, so the loader closes on every outcome of a received
                // response.
                hideLoading();
            }

            @Override
            public void onError(Throwable t) {
                hideLoading();
            }
        });
    }
}
