/*
 * Lists every VIP level on a detail page built from the level JSON and current level already saved
 * in PrefsStore, with no network request. getLevels runs once from initViews: it shows the user
 * name and the current-level icon, then pairs each parsed level with a local icon by position and
 * hands the result to the adapter.
 */
package com.milavia.valvilix.mine.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.VipUserLevelBean;
import com.milavia.valvilix.mine.adapter.MineVipDetailAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.game.common.LevelIcons;
import app.game.common.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class MineVipDetailActivity extends BaseActivity<NoViewModel> {
    private RecyclerView recyclerView;
    private MineVipDetailAdapter adapter;
    /**
     * The adapter keeps this instance, so getLevels copies new entries into it instead of
     * replacing it.
     */
    private List<VipUserLevelBean> vipUserLevelBeanList = new ArrayList<>();
    private TextView tvUserName;
    private ImageView ivCurrentLevel;

    @Override
    public int getLayoutId() {
        return R.layout.act_vip_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleBar.setTitleText(getString(R.string.vip_detail).toUpperCase());
        adapter=new MineVipDetailAdapter(this,vipUserLevelBeanList);
        recyclerView=findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        tvUserName = findViewById(R.id.tvUserName);
        ivCurrentLevel = findViewById(R.id.ivCurrentLevel);
        getLevels();
    }

    private void getLevels() {
        int currentLevelIndex = PrefsStore.getCurrentLevel(this);
        tvUserName.setText((String) PrefsStore.getPreference(this, "userName", getString(R.string.nick_default)));
        String vipJson = PrefsStore.getLevelVipJson(this);
        List<VipUserLevelBean> vipUserLevelBeanList = new Gson().fromJson(vipJson, new TypeToken<List<VipUserLevelBean>>() {
        }.getType());
        int[] levelIcons = LevelIcons.getIcons();
        // Icons are indexed from 0 while levels start at 1, so level 3 uses levelIcons[2]. Level 0
        // leaves the image unchanged.
        if (currentLevelIndex > 0) {
            ivCurrentLevel.setImageResource(levelIcons[currentLevelIndex - 1]);
        }
        // Icons are matched to levels purely by position, so the list is shown only when parsing
        // produced a list of the same length as the icon array; otherwise it stays empty.
        if (vipUserLevelBeanList != null && levelIcons.length == vipUserLevelBeanList.size()) {
            for (int i = 0; i < vipUserLevelBeanList.size(); i++) {
                vipUserLevelBeanList.get(i).setLocalLevelIcon(levelIcons[i]);
            }
            this.vipUserLevelBeanList.clear();
            this.vipUserLevelBeanList.addAll(vipUserLevelBeanList);
            adapter.notifyDataSetChanged();
        }
    }

}
