/*
 * Shows the share promotion page in the fl_content container of the record report layout, with a
 * title-bar action that opens PromotionRecordActivity. initViews reuses a SharePromotionFragment
 * already in the container after recreation, or creates one, and showFragment adds it only if it
 * is not yet added. onResume and onPause report the start and end of the page to MobclickAgent
 * under the same title string.
 */
package com.milavia.valvilix.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.mine.fragments.SharePromotionFragment;
import com.umeng.analytics.MobclickAgent;

public class SharedPromotionActivity extends BaseActivity<NoViewModel> implements View.OnClickListener {
    public SharePromotionFragment promotionFragment;


    @Override
    public void initViews(Bundle savedInstanceState) {

        titleBar.setBackground(getDrawable(R.drawable.shape_bg_live_top_up));

        titleBar.setTitleRes(R.string.tv_share_tuig);
        titleBar.setRightTextRes(R.string.receive_detail);

        titleBar.getRightView().setOnClickListener(this);
        // After recreation the fragment manager already holds the fragment, so it is adopted
        // instead of a duplicate being added.
        if (promotionFragment == null && getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof SharePromotionFragment)
            promotionFragment = (SharePromotionFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (promotionFragment == null)
            promotionFragment = new SharePromotionFragment();
        showFragment(promotionFragment);
    }


    public final void showFragment(BaseFragment content) {
        if (!content.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, content).show(content).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(content).commit();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_recordreport;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


        @Override
    public void onClick(View v) {
        // Only the title bar's right view leads here, and it opens the promotion record screen.
        if (v == titleBar.getRightView()) {
            Intent intent = new Intent(this, PromotionRecordActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same title string goes to onPageStart and onPageEnd so the two calls pair up.
        MobclickAgent.onPageEnd(getString(R.string.tv_share_tuig));

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.tv_share_tuig));
    }
}
