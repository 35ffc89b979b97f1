/*
 * Full-screen dialog that asks a viewer to pay or enter a password before joining a restricted
 * live room. The anchor bean in the arguments decides which variant is shown. bindRoomType sets
 * the labels, the visible views and priceValue, and submitPassword later hands either that price
 * or the typed password to the RoomTypeListener. A 30-second countdown starts when the views are
 * built and reports a cancel when it runs out; dismissing the dialog stops it. Back presses are
 * swallowed, so the back key cannot close the dialog.
 */
package com.milavia.valvilix.live.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dc6.live.R;
import com.milavia.valvilix.beans.AnchorHomeBean;
import com.milavia.valvilix.beans.RoomBean;
import com.milavia.valvilix.widget.CircleImageView;

import com.bumptech.glide.Glide;
import app.game.common.PrefsStore;
import app.game.common.ToastUtil;
import app.game.common.IntentLauncher;

import java.lang.reflect.Field;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomTypeFragment extends DialogFragment implements View.OnClickListener {



    public TextView roomTypeText, unitPriceText, huabiText, submitButton;
    public EditText passwordInput;
    public Context context;
    public RoomTypeListener listener;
    /**
     * Set in bindRoomType from the anchor's room; submitPassword branches on it, and it stays 0 if
     * no anchor arguments were present.
     */
    public int roomType;
    /**
     * Holds the ticket or per-minute price string set by bindRoomType; for password rooms
     * submitPassword overwrites it with the typed password.
     */
    public String priceValue;
    public LinearLayout huabiContainer;
    public RoomCountDownTimer countDownTimer;

    /**
     * Applies the full-screen style and stores the anchor under "anchor", which initViews reads
     * back once the view is created.
     */
    public static RoomTypeFragment newInstance(AnchorHomeBean anchor) {


        Bundle args = new Bundle();
        RoomTypeFragment fragment = new RoomTypeFragment();
        fragment.setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
        args.putParcelable("anchor", anchor);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.room_type_live_dialog, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops the countdown so onFinish cannot call onCancel after the dialog is gone;
        // countDownTimer is created in initViews, so this relies on the view having been created.
        countDownTimer.cancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            // Lets the dialog content lay out behind the status bar while keeping the layout
            // insets stable.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(uiOptions);//全屏
        }
        // Returning true for the back key consumes both its down and up events, so back never
        // dismisses the dialog; other keys pass through.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }


    public final void initViews(View view) {
        // 30000 ms in total with 1000 ms ticks; onTick is empty, so the only effect is onFinish
        // about 30 seconds after the view is built.
        countDownTimer = new RoomCountDownTimer(30000, 1000);
        countDownTimer.start();
        context = getContext();
        //房间类型名称
        roomTypeText = view.findViewById(R.id.tv_room_type);
        //主播昵称
        TextView anchorName = view.findViewById(R.id.tv_anchor_name);
        //时间计费价格
        unitPriceText = view.findViewById(R.id.tv_room_unit_price);
        //花币
        huabiText = view.findViewById(R.id.tv_huabi);
        //提交按钮，点击处理不同类型的房间提交逻辑
        submitButton = view.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        //主播图像
        CircleImageView avatarView = view.findViewById(R.id.iv_avatar);
        //密码输入框
        passwordInput = view.findViewById(R.id.edit_password);
        huabiContainer = view.findViewById(R.id.ll_huabi_view);
        //充值
        view.findViewById(R.id.tv_top_up_huabi).setOnClickListener(v -> {
            openRecharge(v);
        });
        //取消
        view.findViewById(R.id.btn_img_cancel).setOnClickListener(this);

        // Without arguments the avatar, the name and the room-type views keep their layout
        // defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            AnchorHomeBean bean = bundle.getParcelable("anchor");
            Glide.with(avatarView)
                    .load(bean.getAvatarUrl())
                    .placeholder(R.mipmap.avatar_default)
                    .error(R.mipmap.avatar_default)
                    .into(avatarView);
            anchorName.setText(bean.getNickName());
            bindRoomType(bean);
        }
    }

    public void setListener(RoomTypeListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the same two private DialogFragment flags that the library's show sets, then adds the
     * fragment with commitAllowingStateLoss, so showing after the host has saved its state does
     * not throw. If reflection fails, the trace is printed and the fragment is still added.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // 设置mDismissed为false
            Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);
            // 设置mShownByMe为true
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
    public void onClick(View v) {
        //取消
        if (v.getId() == R.id.btn_img_cancel) {
            if (null != listener) {
                listener.onCancel();
            }
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.btn_submit) {
            submitPassword();
        }
    }


    /**
     * Replaces the whole arguments bundle; it changes the display only if called before the view
     * is created, because initViews reads the arguments once.
     */
    public void setAnchorBean(AnchorHomeBean anchor) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("anchor", anchor);
        setArguments(bundle);
    }

    //加载不同房间的类型数据
    public final void bindRoomType(AnchorHomeBean anchor) {
        RoomBean room = anchor.getRoom();
        roomType = room.getRoomtype();
        // Room types other than 2, 3 and 4 match no case, leaving every view as laid out and
        // priceValue unset.
        switch (roomType) {
            // Ticket room: hides the password field, shows the balance from PrefsStore and reads
            // the one-off price from "ticket". For the value {"ticket":"20"}, priceValue becomes
            // "20" and is formatted into fees_once_tips as HTML. If the value is not valid JSON,
            // the exception is printed and nothing below it runs.
            case 3://门票房间
                try {
                    JSONObject object = new JSONObject(room.getValue());
                    roomTypeText.setText(R.string.tickets_the_room_s);
                    passwordInput.setVisibility(View.GONE);
                    unitPriceText.setVisibility(View.VISIBLE);
                    huabiContainer.setVisibility(View.VISIBLE);
                    huabiText.setText(String.valueOf(PrefsStore.getHuaBalance(context)));
                    submitButton.setText(R.string.use_live_money_watch);
                    priceValue = object.optString("ticket");
                    unitPriceText.setText(Html.fromHtml(String.format(getString(R.string.fees_once_tips), priceValue)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            // Password room: only the input is shown, and priceValue is left for submitPassword to
            // fill from the input.
            case 2://密码房间
                roomTypeText.setText(R.string.psd_join_room_s);
                passwordInput.setVisibility(View.VISIBLE);
                unitPriceText.setVisibility(View.GONE);
                huabiContainer.setVisibility(View.GONE);
                submitButton.setText(R.string.psd_join_room_s);
                break;
            // Timed room: same layout as the ticket room, but the price comes from the
            // "minuteMoeny" key; optString gives "" when the key is absent.
            case 4://计时收费房间
                try {

                    JSONObject jsonObject =  new JSONObject(room.getValue());
                    roomTypeText.setText(R.string.time_charges_s);
                    passwordInput.setVisibility(View.GONE);
                    unitPriceText.setVisibility(View.VISIBLE);
                    huabiContainer.setVisibility(View.VISIBLE);
                    huabiText.setText(String.valueOf(PrefsStore.getHuaBalance(context)));
                    submitButton.setText(R.string.use_live_money_watch);
                    priceValue = jsonObject.optString("minuteMoeny");
                    unitPriceText.setText(Html.fromHtml(String.format(getString(R.string.fees_once_tips), priceValue)));
                }catch (JSONException e){
                    e.printStackTrace();
                }


                break;
        }

    }

    /**
     * 提交密码
     * 密码不为空，或者类型非密码类型；
     * 回调监听；
     */
    public final void submitPassword() {
        // For password rooms, an empty or whitespace-only entry shows a toast and stops. For every
        // other type, priceValue is sent as bindRoomType left it, for example "20" for a ticket
        // room, or null if it was never assigned.
        if (roomType == 2) {
            priceValue = passwordInput.getText().toString().trim();
            if (priceValue.isEmpty()) {
                ToastUtil.show(getString(R.string.toast_pwd_null));
                return;
            }
        }
        if (listener != null) {
            listener.onSubmit(priceValue);
        }
    }

    private void openRecharge(View view) {
        IntentLauncher.startRecharge(context);
    }

    /**
     * onSubmit receives the password for password rooms and the price string otherwise; onCancel
     * comes from the cancel button and from the countdown finishing.
     */
    public interface RoomTypeListener {
        void onSubmit(String pwd);

        void onCancel();
    }


    /**
     * 时间计时器
     */
    public class RoomCountDownTimer extends CountDownTimer {

        public RoomCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Reports a cancel when time runs out but does not dismiss the dialog itself.
            if (listener != null) {
                listener.onCancel();
            }
            countDownTimer.cancel();
        }
    }
}
