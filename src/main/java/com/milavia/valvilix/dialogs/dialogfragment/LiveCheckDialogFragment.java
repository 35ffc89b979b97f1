/*
 * Full-screen gate shown before entering a password-protected or paid room. The anchor bean in the
 * arguments sets the mode: room type 2 asks for a password, and types 3 and 4 show a ticket price
 * or per-minute price read from the room's JSON value. Submit hands the listener either the
 * password or the price string, and Cancel reports a cancel and dismisses the dialog. A 30-second
 * countdown reports a cancel if time runs out. The back key is swallowed, so back cannot close
 * this dialog.
 */
package com.milavia.valvilix.dialogs.dialogfragment;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dc6.live.R;
import com.milavia.valvilix.beans.AnchorHomeBean;
import com.milavia.valvilix.beans.RoomBean;

import app.game.common.ToastUtil;

import java.lang.reflect.Field;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveCheckDialogFragment extends DialogFragment implements View.OnClickListener {

    public TextView roomTypeView;
    public TextView priceView;
    public EditText passwordInput;

    /**
     * Set by bindRoom; submit reads it to choose between sending the typed password and sending
     * the stored price.
     */
    public int roomType;
    /**
     * The value passed to the listener: the ticket or per-minute price for types 3 and 4, or the
     * typed password for type 2.
     */
    public String price;
    public LiveCheckDialogFragment.CheckListener listener;
    public CheckCountDownTimer countDownTimer;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                // Dismissing while allowing state loss lets cancel work even after the host has
                // saved its state.
                dismissAllowingStateLoss();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * The bean travels as a Parcelable argument so it survives fragment recreation, and the style
     * is set here because it has to be in place before the dialog is created.
     */
    public static LiveCheckDialogFragment newInstance(AnchorHomeBean anchorHomeBean) {
        Bundle bundle = new Bundle();
        LiveCheckDialogFragment dialogFragment = new LiveCheckDialogFragment();

        dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);  //就是这里来设置全屏
        bundle.putParcelable("anchor", anchorHomeBean);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_live, container);
        initViews(view);
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancelling the timer on dismiss stops it from reporting a cancel after the dialog is
        // gone.
        countDownTimer.cancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        if (window != null) {
            // These layout flags let the content draw under the status bar while keeping the
            // insets stable.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Returning true for back consumes that key, so back does not close the dialog; every
        // other key is passed on.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }

    public final void initViews(View view) {
        // The timer runs for 30000 ms in 1000 ms ticks and starts when the view is built, so the
        // user has 30 seconds from the moment the form appears.
        countDownTimer = new LiveCheckDialogFragment.CheckCountDownTimer(30 * 1000, 1000);
        countDownTimer.start();

        roomTypeView = view.findViewById(R.id.tv_room_type);
        priceView = view.findViewById(R.id.tv_room_unit_price);
        passwordInput = view.findViewById(R.id.edit_password);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_submit).setOnClickListener(this);

        // Without arguments the views keep their layout defaults and roomType stays 0.
        if (getArguments() != null) {
            bindRoom((AnchorHomeBean) getArguments().getParcelable("anchor"));
        }
    }

    public void setListener(LiveCheckDialogFragment.CheckListener listener) {
        this.listener = listener;
    }

    /**
     * 重写方法用于标识自定义弹框dismiss
     *
     * @param manager 管理器
     * @param tag     标记
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().remove(this).commit();
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces all arguments with a new bundle that holds only the anchor. The anchor is read in
     * initViews, so this has to be called before the view is created to take effect.
     */
    public void setAnchor(AnchorHomeBean anchorHomeBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("anchor", anchorHomeBean);
        setArguments(bundle);
    }

    public final void bindRoom(AnchorHomeBean anchorHomeBean) {
        RoomBean roomBean = anchorHomeBean.getRoom();

        roomType = roomBean.getRoomtype();
        // Room types other than 2, 3 and 4 match no case, which leaves the views at their layout
        // defaults and price unset.
        switch (roomType) {
            case 2:
                roomTypeView.setText(R.string.psd_join_room_s);
                passwordInput.setVisibility(View.VISIBLE);
                priceView.setVisibility(View.GONE);
                break;
            case 3:
                try {
                    // The room value must be a JSON object string; if parsing fails, nothing in
                    // this case changes and the error is only printed.
                    JSONObject jsonObject = new JSONObject(roomBean.getValue());
                    roomTypeView.setText(R.string.tickets_the_room_s);
                    passwordInput.setVisibility(View.GONE);
                    priceView.setVisibility(View.VISIBLE);
                    this.price = jsonObject.optString("ticket");
                    // Html.fromHtml lets the tip string resource wrap the formatted price in
                    // markup.
                    priceView.setText(Html.fromHtml(String.format(getString(R.string.tv_ticket_tip), this.price)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    JSONObject jsonObject = new JSONObject(roomBean.getValue());
                    roomTypeView.setText(R.string.time_charges_s);
                    passwordInput.setVisibility(View.GONE);
                    priceView.setVisibility(View.VISIBLE);
                    // This key must match the server's JSON exactly as it is written here.
                    this.price = jsonObject.optString("minuteMoeny");
                    priceView.setText(Html.fromHtml(String.format(getString(R.string.tv_pay_room_tip), this.price)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public final void submit() {
        if (roomType == 2) {
            String password = passwordInput.getText().toString().trim();
            // The trimmed password is stored in price so the listener call below sends it; an
            // empty password is stored too but returns with a toast before anything is sent.
            price = password;

            if (password.isEmpty()) {
                ToastUtil.show(getString(R.string.toast_pwd_null));
                return;
            }
        }

        // For types 3 and 4 this sends the price read in bindRoom; for any other type, price may
        // still be null.
        if (listener != null) {
            listener.onPasswordSubmit(price);
        }
    }

    public class CheckCountDownTimer extends CountDownTimer {

        public CheckCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            // When time runs out this reports a cancel to the listener, but it does not dismiss
            // the dialog itself.
            if (listener != null) {
                listener.onCancel();
            }
            countDownTimer.cancel();
        }
    }

    /**
     * Callback to the host: onPasswordSubmit gets the typed password for type 2 rooms and the
     * price string for the other types.
     */
    public interface CheckListener {
        void onPasswordSubmit(String password);

        void onCancel();
    }
}
