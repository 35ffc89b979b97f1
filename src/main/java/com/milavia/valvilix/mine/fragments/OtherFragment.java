/*
 * Fragment with no behaviour of its own: it returns layout id 0, and its bind and setup hooks are
 * empty.
 */
package com.milavia.valvilix.mine.fragments;

import android.os.Bundle;
import android.view.View;

import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;

public class OtherFragment extends BaseFragment<NoViewModel> {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void bindRootView(Object viewModel, View convertView) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }
}
