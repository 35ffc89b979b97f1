/*
 * Supplies a placeholder fragment that only inflates fragment_empty and has no view setup or view
 * model logic.
 */
package com.milavia.valvilix.live.view;

import android.os.Bundle;
import android.view.View;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;

public class EmptyFragment extends BaseFragment<NoViewModel> {

    public static EmptyFragment newInstance() {
        Bundle args = new Bundle();
        EmptyFragment fragment = new EmptyFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_empty;
    }

    /**
     * There is nothing to set up, because the layout is shown exactly as inflated.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    /**
     * The body is empty because no binding is done for this layout.
     */
    @Override
    public void bindRootView(Object rootView, View fragmentView) {

    }
}
