/*
 * Hosts one TopUpRecordFragment in fl_content under a title chosen from the "type" extra: 1, the
 * default, gives the recharge title, and 2 gives huabi_record. Other values keep the existing
 * title.
 */
package com.milavia.valvilix.mine.activity;

import android.os.Bundle;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.mine.fragments.TopUpRecordFragment;

public class TopUpReportActivity extends BaseActivity<NoViewModel> {

    public TopUpRecordFragment recordFragment;

    @Override
    public int getLayoutId() {
        return R.layout.act_recordreport;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        int type = getIntent().getIntExtra("type",1);
        if (type == 1){
            titleBar.setTitle(R.string.recharge_record);
        }else if (type == 2){
            titleBar.setTitle(R.string.huabi_record);
        }
        // After recreation, the fragment manager already holds the restored fragment. Reusing it
        // avoids adding a second copy to the container.
        if (recordFragment == null && getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof TopUpRecordFragment){
            recordFragment = (TopUpRecordFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        }
        if (recordFragment == null){
            recordFragment = new TopUpRecordFragment();
        }
        showFragment(recordFragment);

    }

    /**
     * Adds the fragment on first use; if it is already added, it is only shown.
     */
    public final void showFragment(BaseFragment fragment) {
        if (!fragment.isAdded())
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).show(fragment).commit();
        else
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }

}
