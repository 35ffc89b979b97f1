/*
 * Shows task categories as tabs above a ViewPager, one TaskCenterFragment per category. initViews
 * finds the views and calls initTabs, which links the tabs to the pager and then calls
 * loadTaskTypes. That request fills titles and fragments in parallel, so index i describes the
 * same category in both, and only then sets a TaskPagerAdapter that reads both lists directly.
 */
package com.milavia.valvilix.mine.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.TaskTypeBean;
import com.milavia.valvilix.mine.fragments.TaskCenterFragment;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.google.android.material.tabs.TabLayout;

import app.game.common.ResponseParser;
import app.game.common.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class TaskCenterActivity extends BaseActivity<NoViewModel>{
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<String> titles = new ArrayList<>();


    /**
     * On first run titles is still empty, so the loop adds no tabs. After setupWithViewPager, the
     * TabLayout builds its tabs from the adapter's page titles once loadTaskTypes sets the
     * adapter.
     */
    public final void initTabs(){
        for (int index = 0; index < titles.size(); index++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(index)));
        }

        tabLayout.setupWithViewPager(viewPager);

        loadTaskTypes();

    }

    public final void loadTaskTypes(){
        RequestBuilder builder = ApiClient.getInstance().getRequest(ConstantsUtil.missionTypesApi);
        builder.addAuthorization();
        builder.setGet(true);

        builder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                try{
                    String responseStr = responseBody.string();
                    JSONObject jsonObject = new JSONObject(responseStr);
                    if(jsonObject.getBoolean("success")){
                        List<TaskTypeBean> taskTypeBeans = ResponseParser.parseJsonArray(jsonObject.getString("result"),TaskTypeBean[].class);
                        // With an empty category list no adapter is set and the pager stays empty.
                        // A reply with success false, or a body that cannot be parsed, also leaves
                        // it empty, and the exception is only printed.
                        if(taskTypeBeans.size()>0){
                            for(int i=0;i<taskTypeBeans.size();i++){
                                TaskTypeBean typeBean = taskTypeBeans.get(i);
                                titles.add(typeBean.getTitle());
                                fragments.add(TaskCenterFragment.newInstance(typeBean.getId()));

                            }

                            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page
                            // reach the resumed state; the other pages stop at started.
                            viewPager.setAdapter(new TaskPagerAdapter(getSupportFragmentManager(),FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed request shows an error toast with the throwable's message.
                ToastUtil.showError(throwable.getMessage());
            }
        });
    }

    /**
     * Serves pages straight from the activity's fragments and titles lists, so getCount, getItem
     * and getPageTitle agree only while both lists have the same length.
     */
    public class TaskPagerAdapter extends FragmentPagerAdapter {

        public TaskPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        titleBar.setTitleText(getString(R.string.task_center));
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);

        initTabs();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_task_center;
    }
}
