/*
 * Live-room comment dialog with a text box, an emoji picker and a panel of preset messages loaded
 * from the server. On creation it fetches the chat config once, storing the speaking level limit
 * through MyApplication.setReferrer and collecting the preset messages into historyTags, which
 * this instance reuses on later showings. Sending, whether typed text or a tapped preset, goes to
 * the SendMessageListener, is limited to one per 3 seconds through the shared lastSendTime, and
 * closes the dialog. When the user's live level is below the limit, the send button instead closes
 * the dialog and offers recharge or a gift. A global layout listener on the activity window tracks
 * whether the soft keyboard is up, and that flag drives the emoji, background and more buttons.
 */
package com.milavia.valvilix.live.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dc6.live.R;
import com.milavia.baselibrary.widgets.richTextView.RichEditText;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.film.LabelFlowLayout;
import com.milavia.valvilix.live.view.KeyboardFrameLayout;
import com.milavia.valvilix.utils.ConstantsUtil;

import app.ui.dialog.CustomDialog;
import app.core.base.widget.edit.RichInputHelper;
import app.live.popup.EmojiPopup;
import app.common.live.util.KeyboardUtil;
import app.game.common.PrefsStore;
import app.game.common.ToastUtil;
import app.net.request.RequestBuilder;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.game.common.IntentLauncher;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播间评论弹框
 */
public class SendMessageFragment extends DialogFragment implements View.OnClickListener, EmojiPopup.EmojiClickListener {
    public Context context;
    public Activity activity;
    public View rootView;
    /* 底部弹出布局 */
    public KeyboardFrameLayout keyboardFrame;
    public LinearLayout inputContainer;
    public RichEditText messageInput;
    public ImageView smileButton;
    public TextView sendButton, moreButton;
    public SendMessageListener sendListener;
    /**
     * Time of the last send in milliseconds, shared by the send button and every preset tag, so
     * both count toward the same 3-second limit.
     */
    public long lastSendTime;
    public LabelFlowLayout labelLayout;
    public List<String> historyTags;
    public EmojiPopup emojiPopup;
    public ScrollView scrollView;
    /**
     * Updated by the global layout listener on each layout pass; the click handlers read it to
     * decide whether to hide the keyboard first.
     */
    public boolean keyboardVisible = false;/*键盘显示状态*/

    public static SendMessageFragment newInstance() {
        Bundle args = new Bundle();
        SendMessageFragment fragment = new SendMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so the full-screen theme
        // applies to it.
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fgm_send_msg_layout, container, false);
        context = getContext();
        activity = getActivity();
        initViews();
        loadHistory();
        return rootView;
    }

    /**
     * 获取直播间发言限制与历史记录
     */
    public final void loadHistory() {
        // Three cases: a null list is a first load, so it is created and fetched; a non-empty list
        // is rendered from memory with no request; an existing empty list falls through and is
        // fetched again.
        if (historyTags == null) {
            historyTags = new ArrayList<>();
        } else {
            if (historyTags.size() > 0) {
                //加载到已有，不再重复加载
                renderHistoryTags();
                // A stored limit of "0" skips showInput, the same rule the fetch path applies
                // below.
                if (!"0".equals(MyApplication.getReferrer())) {
                    showInput();
                }
                return;
            }
        }
        // The request path joins the device id and chatConfigApi with "/", and the stream token is
        // sent as "tk".
        RequestBuilder builder = ApiClient.getInstance().getLanguageRequest(ConstantsUtil.outApiUrl, MyApplication.getImei() + "/" + ConstantsUtil.chatConfigApi);
        builder.addParam("tk", MyApplication.getStreamToken());
        builder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    String result = responseBody.string();
                    JSONObject toJson = new JSONObject(result);
                    int status = toJson.getInt("code");
                    // Only code 20000 is handled; any other code, a printed exception or a network
                    // error (onError is empty) renders nothing.
                    if (status == 20000) {
                        JSONArray jsonArray = toJson.optJSONArray("et");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = (JSONObject) jsonArray.get(i);
                            // Each "et" entry is classified by "type": 0 carries the speaking
                            // level limit in speakValue, 1 a preset message. An entry without a
                            // type is skipped, because optInt then returns 0 for the second check
                            // too.
                            if (!obj.isNull("type") && obj.optInt("type") == 0) {

                                String speakValue = obj.optString("speakValue");
                                // Stored globally so that the send button, the hint and the
                                // recharge dialog can read the limit later.
                                MyApplication.setReferrer(speakValue);
                                if (!speakValue.equals("0")) {
                                    //发言等级限制
                                    showInput();
                                }

                            } else if (obj.optInt("type") == 1) {
                                //消息记录
                                historyTags.add(obj.optString("speakValue"));
                            }
                        }

                        // Rendered once, after the whole array is read, so the tags appear in
                        // server order.
                        SendMessageFragment.this.renderHistoryTags();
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
     * Puts the level limit into the input hint, moves focus from the input to the panel and hides
     * the keyboard, then reveals the preset panel.
     */
    public final void showInput() {
        messageInput.setHint(String.format(getString(R.string.send_msg_level_tip), MyApplication.getReferrer()));
        scrollView.requestFocus();
        KeyboardUtil.hideKeyboard(context, keyboardFrame);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs from onCreateView after activity has been set, which addLayoutListener needs to reach
     * the window's decor view.
     */
    public final void initViews() {
        messageInput = rootView.findViewById(R.id.fgm_send_msg_et);
        smileButton = rootView.findViewById(R.id.fgm_send_msg_img_smile);
        sendButton = rootView.findViewById(R.id.fgm_send_msg_tv_send);
        keyboardFrame = rootView.findViewById(R.id.fgm_send_msg_fl_container);
        inputContainer = rootView.findViewById(R.id.fgm_send_msg_ll_container);
        labelLayout = rootView.findViewById(R.id.item_msg);
        moreButton = rootView.findViewById(R.id.tv_more);
        scrollView = rootView.findViewById(R.id.scrollView);
        // The preset panel starts hidden and is shown by showInput or by the more button.
        scrollView.setVisibility(View.GONE);

        RichInputHelper inputSubmitHelper = new RichInputHelper();
        inputSubmitHelper.bindEditText(messageInput);
        inputSubmitHelper.setItems(new ArrayList<>());
        inputSubmitHelper.build();

        sendButton.setOnClickListener(this);
        smileButton.setOnClickListener(this);
        keyboardFrame.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        //监听键盘状态
        addLayoutListener();
    }

    /**
     * 历史记录
     */
    public final void renderHistoryTags() {
        View v;
        // Clears earlier tags first, so rendering again on a later showing does not duplicate
        // them. One params object with 10/5 pixel margins is shared by all tags.
        labelLayout.removeAllViews();
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 5, 10, 5);
        for (String content : historyTags) {
            v = LayoutInflater.from(context).inflate(R.layout.item_search_history_tag, null);
            TextView tvContent = v.findViewById(R.id.tag_tv_content);
            tvContent.setTextSize(16);
            tvContent.setText(content);
            tvContent.setTextColor(ContextCompat.getColor(context, R.color.tv_light_black));
            tvContent.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_item_search_tag_white));
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tags share the 3-second limit: with the last send at 10000 ms, a tap at
                    // 12000 ms only shows a toast, while a tap at 13000 ms or later sends the tag
                    // text and closes the dialog. Unlike the send button, tags skip the level
                    // check.
                    if ((System.currentTimeMillis() - lastSendTime) < 3000) {
                        ToastUtil.show(getString(R.string.send_msg_later));
                    } else {
                        lastSendTime = System.currentTimeMillis();
                        sendListener.onSendMessage(((TextView) v).getText().toString());
                        dismiss();
                    }
                }
            });
            labelLayout.addView(v, params);
        }
    }

    /**
     * Shows the level tip with recharge and gift buttons, and routes the choice to
     * handleDialogResult.
     */
    public final void showRechargeDialog() {
        CustomDialog dialog = CustomDialog.getInstance(context);

        dialog.showDialog(String.format(getString(R.string.send_msg_level_tip), MyApplication.getReferrer()), context.getString(R.string.to_recharge_s), context.getString(R.string.send_a_gift_s), (isLeftBtn, index) ->
                handleDialogResult(isLeftBtn, index)
        );
        dialog.show();
    }

    /*处理弹框点击事件*/
    private void handleDialogResult(boolean isLeftButton, Integer index) {
        // Only left-button results act: index 0 opens recharge unless the host activity is
        // finishing, and any other index asks the listener for a gift. The cast relies on the
        // fragment's context being its host activity.
        if (isLeftButton) {
            if (index == 0) {//去充值
                if (!((Activity) context).isFinishing()) {
                    IntentLauncher.startRecharge(context);
                }
            } else {//刷一个礼物
                if (sendListener != null) {
                    sendListener.onGiftRequested();
                }
            }
        }
    }

    /**
     * 监听键盘高度
     */
    public final void addLayoutListener() {
        // The listener goes on the activity's decor view rather than this dialog, and is kept in
        // layoutListener so onDestroyView can remove the same instance.
        final View activityRootView = activity.getWindow().getDecorView();
        layoutListener = createLayoutListener(activityRootView, inputContainer);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener added in addLayoutListener; otherwise the activity's view tree
        // would keep calling into this destroyed view.
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    public final ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(final View decorView,
                                                                         final View needToMoveView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // Keyboard height is the screen height minus the bottom of the visible frame. On a
                // 2000 px screen with a frame ending at 1200, keyHeight is 800 and the keyboard
                // counts as shown; a frame ending at 2000 gives 0, so it counts as hidden.
                int screenHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
                int keyHeight = screenHeight - rect.bottom;

                keyboardVisible = keyHeight > 0;
                // When the keyboard appears while the preset panel is open, the panel is hidden;
                // it is not reopened here when the keyboard goes away.
                if (Boolean.TRUE ==keyboardVisible &&  scrollView != null && scrollView.getVisibility() == View.VISIBLE) {
                    scrollView.setVisibility(View.GONE);
                }
            }

        };
    }

    public void setOnSendClickListener(SendMessageListener listener) {
        this.sendListener = listener;
    }

    /**
     * Same flag setup as a normal show, but in separate try blocks, so a failure on the first flag
     * still lets the second be set. commitAllowingStateLoss lets this run after the host has saved
     * its state.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // 设置mDismissed为false
        try {
            Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();

        } catch (IllegalAccessException e) {
            e.printStackTrace();

        }
        // 设置mShownByMe为true
        try {
            Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();

        } catch (IllegalAccessException e) {
            e.printStackTrace();

        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }


    @Override
    public void onEmojiClick(String result) {
        // Inserts the picked emoji text into the input, and does nothing if the view has not been
        // created.
        if (messageInput != null) {
            messageInput.insertText(result);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fgm_send_msg_img_smile:
                //弹出emoji选择
                if (keyboardVisible) {
                    KeyboardUtil.hideKeyboard(context, keyboardFrame);
                }
                if (emojiPopup == null) {
                    emojiPopup = new EmojiPopup(context);
                    emojiPopup.setOnEmojiClickListener(this);
                }
                emojiPopup.showAsDropDown(smileButton, 0, -20, Gravity.TOP | Gravity.START);
                break;
            case R.id.fgm_send_msg_tv_send:
                // The stored limit is parsed as an integer, so a non-numeric value makes parseInt
                // throw. With limit "5" and level 3, the dialog closes and the recharge dialog
                // opens; at level 5 or above the message goes on to be sent.
                if (MyApplication.getReferrer() != null && Integer.parseInt(MyApplication.getReferrer()) > PrefsStore.getLiveLevel(getContext())) {
                    dismiss();
                    showRechargeDialog();
                } else {
                    // Same 3-second limit as the tags. After sending, the dialog closes and the
                    // input is cleared, so the next showing starts empty.
                    if ((System.currentTimeMillis() - lastSendTime) < 3000) {
                        ToastUtil.show(getString(R.string.send_msg_later));
                    } else {
                        lastSendTime = System.currentTimeMillis();
                        sendListener.onSendMessage(messageInput.getText().toString());
                        dismiss();
                        messageInput.setText(null);
                    }
                }
                break;
            case R.id.fgm_send_msg_fl_container:
                // A background tap only hides a visible keyboard; when no keyboard is up, it
                // closes the dialog.
                if (keyboardVisible) {
                    KeyboardUtil.hideKeyboard(context, keyboardFrame);
                } else {
                    dismiss();
                }
                break;
            case R.id.tv_more:
                // Toggles the preset panel; opening it also hides a visible keyboard.
                if (scrollView.getVisibility() == View.VISIBLE) {
                    scrollView.setVisibility(View.GONE);
                } else {
                    scrollView.setVisibility(View.VISIBLE);
                    if (keyboardVisible) {
                        KeyboardUtil.hideKeyboard(context, keyboardFrame);
                    }
                }
                break;
        }
    }

    /**
     * 对外接口，发送消息或赠送礼物
     */
    public interface SendMessageListener {
        /**
         * 点击了刷礼物按钮
         */
        void onGiftRequested();

        /**
         * 发送消息
         */
        void onSendMessage(String content);
    }
}
