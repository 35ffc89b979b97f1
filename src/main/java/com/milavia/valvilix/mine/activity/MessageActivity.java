/*
 * A two-tab message center: a notice tab at position 0 and a mail tab at position 1, shown through
 * a ViewPager and SlidingTabLayout. The title bar's right "all read" button is shown only while
 * the mail tab is selected. Tapping it calls markAllRead, which posts to the server. When the
 * server reports success, markAllRead tells mailFragment to mark its items read and clears the
 * stored unread flag. Pressing back returns RESULT_OK to the caller before the activity finishes.
 */
package com.milavia.valvilix.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dc6.live.R;
import com.milavia.baselibrary.widgets.SlidingTabLayout;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.mine.fragments.MessageMailFragment;
import com.milavia.valvilix.mine.fragments.MessageNoticeFragment;
import com.milavia.valvilix.utils.ConstantsUtil;

import app.game.base.widget.titlebar.TitleBarListener;
import app.game.common.PrefsStore;
import app.game.common.ApiConfig;
import app.net.request.RequestBuilder;
import app.net.http.ResponseCallback;
import app.net.http.ApiClient;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MessageActivity extends BaseActivity<NoViewModel> implements View.OnClickListener {

    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public TextView rightView;
    /**
     * The mail page instance that markAllRead updates; it has to be the fragment actually
     * attached, or the visible list would not change.
     */
    public MessageMailFragment mailFragment;
    /**
     * Page order here must match titleResIds: index 0 is the notice tab and index 1 the mail tab.
     * getPageTitle indexes titleResIds by page position, so both must keep the same length.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public PagerAdapter pagerAdapter;

    public final Integer[] titleResIds = new Integer[]{R.string.notice, R.string.station_letter};

    private void setupTitleBar() {
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(new TitleBarListener() {
                @Override
                public void onTitleClick(View rightView) {
                }

                @Override
                public void onRightClick(View rightView) {
                    // The right title button is the "all read" action.
                    markAllRead();
                }

                @Override
                public void onLeftClick(View leftView) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    @Override
    public void initViews(Bundle savedInstancedState) {
        titleBar.setTitleText(getString(R.string.message_center));
        titleBar.setRightText(getString(R.string.all_read));
        rightView = titleBar.getRightView();
        // Starts hidden because page 0, the notice tab, is selected first, and onPageSelected
        // fires only when the page changes.
        rightView.setVisibility(View.INVISIBLE);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        fragments.add(MessageNoticeFragment.newInstance());
        mailFragment = MessageMailFragment.newInstance();
        // After recreation the FragmentManager already holds the restored pages, and
        // FragmentPagerAdapter reattaches those by tag instead of calling getItem. The fresh mail
        // fragment from newInstance would then never be displayed, so the restored one replaces
        // it, and markAllRead reaches the fragment on screen.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof MessageMailFragment) {
                mailFragment = (MessageMailFragment) restored;
            }
        }
        fragments.add(mailFragment);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        setupTitleBar();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The button is visible on every position other than 0, which is the mail tab with
                // its current two pages.
                rightView.setVisibility(position==0?View.INVISIBLE:View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_message;
    }

    @Override
    public void onClick(View v) {
    }

    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titleResIds[position]);
        }
    }

    public final void markAllRead() {
        showLoading();
        RequestBuilder requestBuilder = ApiClient.getInstance().getLanguageRequest(ConstantsUtil.receptionUrlSecondary, MyApplication.getImei() + "/" + ConstantsUtil.setAllLettersReadApi);
        requestBuilder.addAuthorization();
        requestBuilder.addParam("webId", ApiConfig.webId);
        requestBuilder.addParam("company", ApiConfig.company);
        // The userName parameter is the stored user name followed directly by webId.
        requestBuilder.addParam("userName", PrefsStore.getUserName(this) + ApiConfig.webId);
        requestBuilder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                // Hidden before parsing, so the loader also closes when the body cannot be read or
                // parsed.
                hideLoading();
                try {
                    String string = response.string();
                    // getBoolean throws when "success" is missing; the exception is caught and
                    // neither the fragment nor the unread flag changes.
                    if (new JSONObject(string).getBoolean("success")) {
                        mailFragment.markAllRead();
                        // The unread flag is cleared only after the mail list itself has been
                        // marked read.
                        PrefsStore.setUnRead(activity, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                hideLoading();
            }
        });
    }
}
