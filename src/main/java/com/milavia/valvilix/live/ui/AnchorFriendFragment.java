/*
 * Shows an anchor's profile in a full-screen dialog and lets the viewer follow or unfollow them.
 * newInstance stores the anchor in the arguments, and the setArguments override reads it back into
 * the anchor field. onCreateView then binds views before filling them, because fillUserInfo writes
 * into those views. Tapping the follow button posts a subscribe request; on success the callback
 * flips the anchor's isIsatte flag, tells the FollowChangeListener and redraws the button through
 * updateFocusButton. The dialog is both added and closed with state loss allowed.
 */
package com.milavia.valvilix.live.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.beans.AnchorHomeBean;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.widget.CircleImageView;
import com.wang.avi.AVLoadingIndicatorView;

import app.game.common.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;
import com.bumptech.glide.Glide;

import java.lang.reflect.Field;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AnchorFriendFragment extends DialogFragment {
    public View rootView;
    public CircleImageView avatarView;
    public TextView dataText;
    public TextView weightText;
    public TextView heightText;
    public TextView bodyText;
    public TextView fansText;
    public TextView giftNumText;
    public TextView rankText;
    public TextView focusButton;
    public TextView nameText;
    public AVLoadingIndicatorView loadingView;
    public Context context;
    public TextView carteText;
    /**
     * The profile shown by this dialog; it is set only from the "anchor" argument, and its
     * isIsatte flag is toggled in place after a successful follow request.
     */
    public AnchorHomeBean anchor;
    /**
     * Optional; when null, a follow change still updates the anchor and the button but is not
     * reported anywhere.
     */
    public AnchorFriendFragment.FollowChangeListener followListener;


    /**
     * Puts the anchor into the arguments under the "anchor" key; the setArguments override copies
     * it into the field, so it is in place before onCreateView runs.
     */
    public static AnchorFriendFragment newInstance(AnchorHomeBean anchor) {
        Bundle args = new Bundle();
        AnchorFriendFragment fragment = new AnchorFriendFragment();
        args.putParcelable("anchor", anchor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen style has to be set here, before the dialog itself is created, or it has
        // no effect.
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fgm_anchor_friend_layout, container, false);
        context = getContext();
        // Views must be bound first because fillUserInfo writes into them and updateFocusButton
        // styles focusButton.
        bindViews();
        fillUserInfo();
        return rootView;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            anchor = args.getParcelable("anchor");
        }
    }

    public void setOnFocusChangeListener(AnchorFriendFragment.FollowChangeListener listener) {
        this.followListener = listener;
    }

    // Resets DialogFragment's internal flags by reflection so the dialog can be added with state loss allowed.
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public final void fillUserInfo() {
        // With no anchor nothing is filled, including the name and the follow button, which keep
        // their layout defaults.
        if (anchor == null) {
            return;
        }

        Glide.with(context).load(anchor.getHeadUrl()).into(avatarView);

        // Only month and day are shown: "1995-03-12T08:00:00" splits on dashes into three parts
        // and becomes "03/12", dropping everything from the T onward; an empty or null birthday
        // gives no parts, and fewer than three parts leave the date text as laid out.
        String birthday = anchor.getBirthday();
        String[] split = TextUtils.isEmpty(birthday) ? new String[0] : birthday.split("-");
        if (split.length > 2) {
            String castTime = split[1] + "/" + split[2].split("T")[0];
            dataText.setText(castTime);
        }

        // Weight and height get unit suffixes, so a weight of 50 shows as "50kg" and a height of
        // 170 as "170CM"; the counts become text by string concatenation.
        String weight = anchor.getWeight() + "kg";
        String height = anchor.getHeight() + "CM";
        String sanWei = anchor.getSanWei();
        String follow = anchor.getFollow() + "";
        String rank = anchor.getRank() + "";
        String giftNum = anchor.getGiftNum() + "";

        weightText.setText(weight);
        heightText.setText(height);
        bodyText.setText(sanWei);
        fansText.setText(follow);
        giftNumText.setText(giftNum);
        rankText.setText(rank);


        updateFocusButton();

        nameText.setText(anchor.getNickName());

    }

    /**
     * Must run after rootView is inflated; besides finding the views it installs the handlers for
     * the follow, carte and cancel views.
     */
    public final void bindViews() {
        avatarView = (CircleImageView) rootView.findViewById(R.id.fgm_friend_icon);
        dataText = (TextView) rootView.findViewById(R.id.fgm_friend_tv_data);
        weightText = (TextView) rootView.findViewById(R.id.fgm_friend_tv_weight);
        heightText = (TextView) rootView.findViewById(R.id.fgm_friend_tv_height);
        bodyText = (TextView) rootView.findViewById(R.id.fgm_friend_tv_body);
        fansText = (TextView) rootView.findViewById(R.id.fgm_friend_tv_fans);
        giftNumText = (TextView) rootView.findViewById(R.id.fgm_friend_tv_gift_num);
        rankText = (TextView) rootView.findViewById(R.id.fgm_friend_tv_no);

        carteText = (TextView) rootView.findViewById(R.id.tv_anchor_carte);

        loadingView = (AVLoadingIndicatorView) rootView.findViewById(R.id.fgm_friend_iv);
        // The loader stays hidden until a follow request starts.
        loadingView.setVisibility(View.GONE);
        nameText = (TextView) rootView.findViewById(R.id.fgm_friend_tv_name);
        focusButton = (TextView) rootView.findViewById(R.id.fgm_friend_tv_focus);
        // The request asks for the opposite of the anchor's current isIsatte flag at click time.
        focusButton.setOnClickListener(v -> sendFollowRequest(!anchor.isIsatte()));
        carteText.setOnClickListener(v -> {

        });

        // Closing with dismissAllowingStateLoss matches show, so closing does not throw after the
        // host's state has been saved.
        rootView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    // Sends a subscribe or unsubscribe request for the anchor and toggles the follow state on success.
    public final void sendFollowRequest(boolean hasFocus) {
        // jsonString stays empty if building the body throws, and the check below then returns
        // before any change to the views and before sending anything.
        JSONObject jsonObject = new JSONObject();
        String jsonString = "";
        try {
            jsonObject.put("tk", MyApplication.getStreamToken());
            jsonObject.put("aid", anchor.getId());
            jsonObject.put("action", hasFocus ? "sub" : "usub");
            jsonString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String username = "username2 >>>" + jsonObject.toString();
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }


        // Until a callback re-enables it, the button takes the un-focus background and ignores
        // clicks, so a second tap cannot start an overlapping request.
        loadingView.setVisibility(View.VISIBLE);
        focusButton.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_live_btn_un_focus));
        focusButton.setClickable(false);

        JsonRequestBuilder requestBuilder = ApiClient.getInstance().postLanguageRequest(ConstantsUtil.outApiUrl, "/" + MyApplication.getImei() + "/" + ConstantsUtil.subscribeApi);
        requestBuilder.setJsonBody(jsonString);

        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                // When the host activity is gone or finishing, the callback returns without
                // touching views, leaving the loader and button as they were.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                loadingView.setVisibility(View.GONE);
                focusButton.setClickable(true);
                try {
                    String string = body.string();
                    JSONObject jsonObject1 = new JSONObject(string);
                    int code = jsonObject1.getInt("code");
                    // Only code 20000 counts as success; any other code ends in the failure toast,
                    // and a body with no code throws into the catch below.
                    if (code == 20000) {
                        String username = "focus >>" + string;


                        // The flag is flipped from its current value instead of being set from
                        // hasFocus, and the listener then receives the new state.
                        anchor.setIsatte(!anchor.isIsatte());
                        if (followListener != null) {
                            followListener.onFollowChanged(anchor.isIsatte());
                        }
                        ToastUtil.show(context, getString(R.string.attention_success));
                    } else {
                        ToastUtil.show(context, getString(R.string.attention_failure));
                    }
                    // Runs on both branches to restore the button look that was swapped out when
                    // the request started.
                    updateFocusButton();
                } catch (Exception e) {
                    e.printStackTrace();
                    updateFocusButton();
                    ToastUtil.show(context, getString(R.string.attention_failure));
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                loadingView.setVisibility(View.GONE);
                focusButton.setClickable(true);
                // A network error leaves isIsatte unchanged, so the button returns to its look
                // from before the tap.
                updateFocusButton();
                ToastUtil.show(context, getString(R.string.attention_failure));
            }
        });
    }


    public final void updateFocusButton() {
        // Followed shows the has-focus text on the un-focus shape; not followed shows the focus
        // text on the focus selector. It needs focusButton bound and a non-null anchor.
        focusButton.setText(getString(anchor.isIsatte() ? R.string.tv_has_focus : R.string.tv_focus));
        focusButton.setBackground(ContextCompat.getDrawable(context, anchor.isIsatte() ? R.drawable.shape_live_btn_un_focus : R.drawable.selector_live_focus));
    }

    public interface FollowChangeListener {
        /**
         * Called only after a successful toggle, with the anchor's new follow state.
         */
        void onFollowChanged(boolean hasFollowed);
    }
}
