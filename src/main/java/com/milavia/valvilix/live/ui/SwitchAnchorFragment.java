/*
 * Dialog listing anchors in a vertical RecyclerView, so the viewer can pick another live room. The
 * list travels in the arguments and is read back in onCreate, while the item-click listener is
 * held only in a field and passed to SwitchAnchorAdapter when the list is built in onCreateView.
 * Tapping outside the list closes the dialog, and the window opens without dimming the screen
 * behind it.
 */
package com.milavia.valvilix.live.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.beans.AnchorHomeBean;
import com.milavia.valvilix.live.SwitchAnchorAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 直播间切换主播
 */
public class SwitchAnchorFragment extends DialogFragment {

    public Context context;
    public View rootView;
    public SwitchAnchorAdapter.SwitchItemClickListener itemClickListener;

    /**
     * Starts empty, so setupList still has a list when no arguments were set.
     */
    public List<AnchorHomeBean> anchors = new ArrayList<>();

    public static SwitchAnchorFragment newInstance(List<AnchorHomeBean> anchors, SwitchAnchorAdapter.SwitchItemClickListener listener) {
        SwitchAnchorFragment fragment = new SwitchAnchorFragment();
        Bundle bundle = new Bundle();
        // The list is copied into an ArrayList for the bundle. The listener is set on the
        // instance, not in the bundle, so recreating the fragment from its arguments restores only
        // the list.
        bundle.putParcelableArrayList("anchorList", new ArrayList<>(anchors));
        fragment.setArguments(bundle);
        fragment.setOnSwitchItemClickListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Dialog_SwitchAnchor);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // requireNonNull throws if the arguments exist but hold no "anchorList".
            anchors = Objects.requireNonNull(bundle.getParcelableArrayList("anchorList"));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // A zero dim amount leaves the screen behind the dialog undimmed.
            params.dimAmount = 0.0f;//设置背景透明度
            window.setAttributes(params);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_switch_anchor, container, false);
        context = getContext();
        setupList();
        return rootView;
    }

    public final void setupList() {
        //点击余白关闭弹框
        rootView.findViewById(R.id.dialog_switch_anchor_container).setOnClickListener((v) -> {
            onBackgroundClick(v);
        });
        RecyclerView rv = rootView.findViewById(R.id.dialog_switch_anchor_rv);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(manager);
        SwitchAnchorAdapter adapter = new SwitchAnchorAdapter(context, anchors);
        rv.setAdapter(adapter);
        // The listener is handed to the adapter at build time, so a later
        // setOnSwitchItemClickListener call does not reach an already built list.
        adapter.setOnSwitchItemClickListener(itemClickListener);
    }

    public void setOnSwitchItemClickListener(SwitchAnchorAdapter.SwitchItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes this fragment from the manager before showing it again. Any exception, such
            // as from committing after state is saved, is printed, and the dialog is then not
            // shown.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackgroundClick(View v) {
        dismiss();
    }
}
