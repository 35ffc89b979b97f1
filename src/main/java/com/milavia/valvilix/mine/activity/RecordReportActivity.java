/*
 * Hosts one record-list fragment in fl_content, chosen by the int extra toBettingOrAccount, which
 * defaults to 1. Value 1 shows betting records, 2 account details, 3 withdrawal records, and 4 the
 * account fragment again under its own title. After recreation, initViews first adopts the
 * fragment the manager already holds, so showFragment shows it instead of adding a second copy.
 */
package com.milavia.valvilix.mine.activity;

import android.os.Bundle;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.mine.fragments.AccountRecordFragment;
import com.milavia.valvilix.mine.fragments.BettingRecordFragment;
import com.milavia.valvilix.mine.fragments.WithdrawRecordFragment;

public class RecordReportActivity extends BaseActivity<NoViewModel> {
    public BettingRecordFragment bettingFragment;
    public AccountRecordFragment accountFragment;
    public WithdrawRecordFragment withdrawFragment;


    @Override
    public void initViews(Bundle savedInstanceState) {
        int type = getIntent().getIntExtra("toBettingOrAccount", 1);
        // Only the field matching the restored fragment's class is set; the others stay null and
        // are created below when needed.
        if (savedInstanceState != null) {
            Object restored = getSupportFragmentManager().findFragmentById(R.id.fl_content);
            if (restored instanceof BettingRecordFragment) {
                bettingFragment = (BettingRecordFragment) restored;
            } else if (restored instanceof AccountRecordFragment) {
                accountFragment = (AccountRecordFragment) restored;
            } else if (restored instanceof WithdrawRecordFragment) {
                withdrawFragment = (WithdrawRecordFragment) restored;
            }
        }

        // Any value other than 1 to 4 sets no title and leaves the container empty.
        if (type == 1) {
            titleBar.setTitleRes(R.string.betting_record);
            if (bettingFragment == null)
                bettingFragment = new BettingRecordFragment();
            showFragment(bettingFragment);
        } else if (type == 2) {
            titleBar.setTitleRes(R.string.account_details);
            if (accountFragment == null)
                accountFragment = new AccountRecordFragment();
            showFragment(accountFragment);
        } else if (type == 3) {
            titleBar.setTitleRes(R.string.withdrawal_records);
            if (withdrawFragment == null) {
                withdrawFragment = new WithdrawRecordFragment();
            }
            showFragment(withdrawFragment);
        } else if (type == 4) {
            titleBar.setTitleRes(R.string.huabi_details);
            if (accountFragment == null)
                accountFragment = new AccountRecordFragment();
            showFragment(accountFragment);
        }
    }

    /**
     * Adds the fragment to fl_content on first use and only shows it after that; isAdded decides
     * which transaction runs.
     */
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


}
