/*
 * Supplies only the act_open_layout layout id to BaseActivity and leaves initViews empty, so the
 * screen adds no behaviour of its own.
 */
package com.milavia.valvilix;

import android.os.Bundle;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;

public class OpenActivity extends BaseActivity<NoViewModel> {


    @Override
    public int getLayoutId() {
        return R.layout.act_open_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }
}
