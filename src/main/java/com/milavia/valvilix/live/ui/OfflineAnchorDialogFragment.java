/*
 * Shows a full-screen dialog for an anchor who is offline: the anchor's avatar, name, follower
 * count and a follow toggle, above a two-column grid of other anchors shown four at a time.
 * newInstance packs the current anchor and the full anchor list into arguments, onCreate unpacks
 * them, and onCreateView then builds the views, wires the listeners and binds the data, in that
 * order. The grid's backing list liveList is shared with the adapter. loadAnchors fills it from
 * anchorList starting at nextIndex, and refreshList clears it, refills it and wraps to the head
 * when a batch runs short. Taps report back through Callback: closing calls onCancel2, picking a
 * grid item passes that anchor's id to onAnchorSelected, and both then dismiss the dialog.
 */
package com.milavia.valvilix.live.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.beans.AnchorHomeBean;
import com.milavia.valvilix.beans.RoomBean;
import com.milavia.valvilix.home.adapter.HomeLiveAdapter;
import com.milavia.valvilix.mine.adapter.BaseRecycleAdapter;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.widget.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.home.HomeViewState;
import app.game.common.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineAnchorDialogFragment extends DialogFragment implements View.OnClickListener {
    public Context context;

    public CircleImageView avatarView;
    public TextView titleView;
    public TextView attentionCountView;
    public TextView attentionView;
    public RecyclerView recyclerView;
    public HomeLiveAdapter liveAdapter;
    /**
     * Backing list handed to the adapter in initViews; it is cleared and refilled in place, so the
     * adapter has to be notified after each change.
     */
    public List<HomeViewState> liveList;
    public TextView nextView;

    public List<AnchorHomeBean> anchorList; //所有主播列表
    public AnchorHomeBean currentAnchor;// 当前主播
    public int nextIndex = 0; //下次从这个位置开始加载
    /**
     * May stay null; every call site checks it before use.
     */
    public Callback listener;

    /**
     * The list is cast to ArrayList so it can go into the Bundle, so passing any other List type
     * throws ClassCastException here.
     */
    public static OfflineAnchorDialogFragment newInstance(AnchorHomeBean currentAnchor, List<AnchorHomeBean> anchorList) {
        OfflineAnchorDialogFragment fragment = new OfflineAnchorDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("currentAnchor", currentAnchor);
        bundle.putParcelableArrayList("anchorList", (ArrayList<AnchorHomeBean>) anchorList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The listener is told before the dialog is dismissed; with no listener set, the
            // dialog still closes.
            case R.id.offline_img_cancel:
                if (listener != null) {
                    listener.onCancel2();
                }
                dismiss();
                break;
            case R.id.tv_next:
                refreshList();
                break;
            case R.id.iv_attention:
                // The flag is flipped and the button restyled at once, before the server answers.
                // The request action below follows the new value, so following sends "sub" and
                // unfollowing sends "usub". The error paths below leave the flipped state as it
                // is.
                currentAnchor.setIsatte(!currentAnchor.isIsatte());
                if (currentAnchor.isIsatte()) {
                    attentionView.setTextColor(context.getResources().getColor(R.color.tv_gray_black));
                    attentionView.setText(context.getString(R.string.tv_has_focus));
                    attentionView.setBackgroundResource(R.drawable.bg_text_yello_line);
                } else {
                    attentionView.setTextColor(context.getResources().getColor(R.color.white));
                    attentionView.setText(context.getString(R.string.tv_focus));
                    attentionView.setBackgroundResource(R.drawable.bg_text_yello);
                }
                JSONObject jsonRequest = new JSONObject();
                String jsonStr = "";
                try {
                    jsonRequest.put("tk", MyApplication.getStreamToken());
                    jsonRequest.put("aid", currentAnchor.getId());
                    jsonRequest.put("action", currentAnchor.isIsatte() ? "sub" : "usub");
                    jsonStr = jsonRequest.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An empty string means building the JSON failed, so no request is sent, and the
                // toggle made above stays.
                if (TextUtils.isEmpty(jsonStr)) return;
                // Posts the JSON body to outApiUrl under a path made of the getImei value and
                // subscribeApi.
                JsonRequestBuilder requestBuilder = ApiClient.getInstance().postLanguageRequest(ConstantsUtil.outApiUrl, "/" + MyApplication.getImei() + "/" + ConstantsUtil.subscribeApi);
                requestBuilder.setJsonBody(jsonStr);
                requestBuilder.execute(new ResponseCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String resultStr = responseBody.string();
                            JSONObject resultJsonObject = new JSONObject(resultStr);
                            // Code 20000 counts as success. Any other code shows the server's "ms"
                            // text, and a body that is not JSON or lacks "code" is only printed.
                            if(resultJsonObject.getInt("code")==20000){
                                ToastUtil.showSuccess(getString(R.string.request_success));
                            }else{
                                ToastUtil.showError(resultJsonObject.optString("ms"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure shows the throwable's message as a plain toast.
                        ToastUtil.showToast(context, e.getMessage());
                    }
                });
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
        // getArguments is expected to be the Bundle built by newInstance; a fragment created
        // another way has no arguments and fails here.
        currentAnchor = getArguments().getParcelable("currentAnchor");
        anchorList = getArguments().getParcelableArrayList("anchorList");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline_anchor, container, false);
        // context must be set before initViews, since the layout manager, the adapter, Glide and
        // the resource lookups all use it. initViews creates liveList and liveAdapter, which
        // setupListeners and the refreshList call inside bindCurrentAnchor depend on, so this
        // order must hold.
        context = getContext();
        initViews(view);
        setupListeners(view);
        bindCurrentAnchor();
        return view;
    }

    /**
     * 全屏显示
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            // These flags let the window lay out behind the status bar while keeping insets
            // stable, to match the full-screen style set in onCreate.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    //从 nextIndex 开始加载，列表满4个即停止
    public final void loadAnchors() {
        int index = nextIndex;
        while (index < anchorList.size()) {
            // Each anchor becomes a HomeViewState. count carries the anchor id that the item click
            // later reports, enabled carries the follow flag, total the online value and index the
            // rank. getRoom must be non-null here.
            HomeViewState liveInfo = new HomeViewState();
            AnchorHomeBean bean = anchorList.get(index);
            liveInfo.setPageLimit(5);
            liveInfo.setPage(1);
            liveInfo.setCount(bean.getId());
            liveInfo.setKeyword(bean.getCountry());
            liveInfo.setCaption(bean.getNickName());
            liveInfo.setAvatarUrl(bean.getAvatarUrl());
            liveInfo.setEnabled(bean.isIsatte());
            liveInfo.setTotal(bean.getOnline());
            RoomBean roomBean = new RoomBean();
            roomBean.setRoomtype(bean.getRoom().getRoomtype());
            roomBean.setValue(bean.getRoom().getValue());
            liveInfo.setRoom(roomBean);
            liveInfo.setIndex(bean.getRank());
            liveList.add(liveInfo);
            index++;
            // nextIndex moves with each added anchor, so the next call resumes right after the
            // last one shown, even when the loop breaks early.
            nextIndex = index;
            // The stop test reads the list size, not how many this call added, so a second call
            // after a short first pass only tops the list up to four.
            if (liveList.size() > 3) {
                break;
            }
        }
    }

    /**
     * Implemented by whoever shows the dialog; onAnchorSelected receives the anchor id taken from
     * the tapped grid item.
     */
    public interface Callback {
        void onCancel2();

        void onAnchorSelected(int id);
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    /**
     * 通过反射设置 DialogFragment 的 mDismissed 和 mShownByMe，
     * 再以 commitAllowingStateLoss 方式添加
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // If either field cannot be found or set, the error is printed and the dialog is still
        // added below.
        try {
            Field mDismissedField = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field mShownByMeField = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss lets the add go through even after the host has saved its state,
        // where commit would throw IllegalStateException. The add may then be lost if the host is
        // restored.
        ft.commitAllowingStateLoss();
    }

    public final void refreshList() {
        // With a null or empty anchorList the grid keeps its current items, but the adapter is
        // still notified below.
        if (anchorList != null && anchorList.size() > 0) {
            liveList.clear();
            loadAnchors();
            // When a batch runs short near the end, starts over from the head to fill it. With 10
            // anchors and nextIndex 8, the first pass adds 8 and 9 and sets nextIndex to 10; the
            // second pass adds 0 and 1, leaving nextIndex at 2. The wrap happens only when
            // nextIndex is above 4, or when the batch came out empty (four anchors or fewer).
            if (nextIndex > 4 && liveList.size() < 4 || liveList.isEmpty()) {
                nextIndex = 0;
                loadAnchors();
            }
        }
        liveAdapter.notifyDataSetChanged();
    }

    //展示页面数据
    public final void bindCurrentAnchor() {
        if (currentAnchor != null) {
            // The default avatar shows while the image loads and again if the load fails.
            RequestBuilder<Drawable> imageRequest = Glide.with(context).load(currentAnchor.getAvatarUrl()).placeholder(R.mipmap.avatar_default);
            imageRequest.error(R.mipmap.avatar_default).into(avatarView);
            titleView.setText(currentAnchor.getNickName());
            // The follow count is joined directly to the people_follow string, with no separator
            // in between.
            attentionCountView.setText(currentAnchor.getFollow() + getString(R.string.people_follow));
            if (currentAnchor.isIsatte()) {
                attentionView.setTextColor(context.getResources().getColor(R.color.tv_gray_black));
                attentionView.setText(context.getString(R.string.tv_has_focus));
                attentionView.setBackgroundResource(R.drawable.bg_text_yello_line);
            } else {
                attentionView.setTextColor(context.getResources().getColor(R.color.white));
                attentionView.setText(context.getString(R.string.tv_focus));
                attentionView.setBackgroundResource(R.drawable.bg_text_yello);
            }
        }
        // The first batch of the grid is filled even when there is no current anchor.
        refreshList();
    }


    public final void setupListeners(View view) {
        nextView.setOnClickListener(this);
        attentionView.setOnClickListener(this);
        liveAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (listener != null) {
                    // getCount holds the anchor id stored by loadAnchors, so the callback gets an
                    // id, not a grid position.
                    listener.onAnchorSelected(liveList.get(position).getCount());
                }
                dismiss();
            }
        });
    }

    public final void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycleview);
        avatarView = (CircleImageView) view.findViewById(R.id.iv_avatar);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        attentionCountView = (TextView) view.findViewById(R.id.tv_attention_count);
        attentionView = (TextView) view.findViewById(R.id.iv_attention);
        nextView = (TextView) view.findViewById(R.id.tv_next);
        // The list is created only once, so a recreated view reuses the same list object, and the
        // adapter built below shares it.
        if (liveList == null) {
            liveList = new ArrayList<>();
        }
        // Two columns make a full batch of four show as two rows of two.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        liveAdapter = new HomeLiveAdapter(context, liveList);
        recyclerView.setAdapter(liveAdapter);
        view.findViewById(R.id.offline_img_cancel).setOnClickListener(this);
    }
}
