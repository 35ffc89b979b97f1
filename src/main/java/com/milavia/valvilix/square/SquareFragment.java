/*
 * Shows a page whose content is only its layout, since initViews and bindRootView add nothing.
 * Each resume and pause reports the page's start and end to PageTracker under one fixed name.
 */
package com.milavia.valvilix.square;

import android.os.Bundle;
import android.view.View;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;

import lib.core.crash.handler.page.PageTracker;

public class SquareFragment extends BaseFragment<NoViewModel> {

    /**
     * The Bundle is empty, but attaching it means getArguments returns non-null.
     */
    public static SquareFragment newInstance() {
        Bundle args = new Bundle();
        SquareFragment fragment = new SquareFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onPause() {
        super.onPause();
        PageTracker.trackPageEnd("SquareFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.trackPageStart("SquareFragment");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_square_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void bindRootView(Object viewModel, View rootView) {

    }
}
