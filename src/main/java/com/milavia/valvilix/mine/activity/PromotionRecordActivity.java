/*
 * Hosts a single PromotionRecordFragment in fl_content under a titled bar. initViews first reuses
 * a fragment that the fragment manager already holds in that container, as after the activity is
 * recreated, and builds a new one only otherwise. showFragment then adds that fragment once and
 * afterwards just shows it.
 */
package com.milavia.valvilix.mine.activity;

import android.os.Bundle;
import android.view.View;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.mine.fragments.PromotionRecordFragment;

/**
 * 推广记录
 */
public class PromotionRecordActivity extends BaseActivity<NoViewModel> implements View.OnClickListener {

    private PromotionRecordFragment recordFragment;


    @Override
    public int getLayoutId() {
        return R.layout.act_recordreport;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        titleBar.setBackground(getDrawable(R.drawable.shape_bg_live_top_up));
        titleBar.setTitleText(getString(R.string.receive_detail));
        if (recordFragment == null
                && getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof PromotionRecordFragment) {
            recordFragment = (PromotionRecordFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        }
        if (recordFragment == null) {
            recordFragment=new PromotionRecordFragment();
        }

        showFragment(recordFragment);

    }
    /**
     * Adds and shows the fragment when it is not attached yet, and otherwise only shows it, so
     * repeated calls never place a second copy in fl_content.
     */
    private void showFragment(BaseFragment fragment) {


        if (!fragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_content, fragment)
                    .show(fragment)
                    .commit();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .show(fragment)
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {


    }
}
