/*
 * Declares a fragment on the shared base class whose layout id is 0 and whose initViews and
 * bindRootView do nothing, so it binds no views or listeners.
 */
package com.milavia.valvilix.login;

import android.os.Bundle;
import android.view.View;

import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;

public class LoginPhoneFragment extends BaseFragment<NoViewModel> {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void bindRootView(Object savedState, View v) {

    }
}
