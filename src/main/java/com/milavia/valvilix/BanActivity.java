/*
 * Screen that shows the act_ban layout, with no view model and nothing else set up.
 */
package com.milavia.valvilix;

import android.os.Bundle;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;

/**
 * 封禁页面
 */
public class BanActivity extends BaseActivity<NoViewModel> {

    @Override
    public int getLayoutId() {
        return R.layout.act_ban;
    }

    /**
     * Left empty because the layout needs no binding.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {


    }
}
