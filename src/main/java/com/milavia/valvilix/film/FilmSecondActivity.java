/*
 * Hosts either the search screen or the film category screen in one container, chosen by the
 * FilmType extra: 0 for search, 1 for category with FilmCategory preselected, and any other value
 * closes the activity. Both fragments are created in initViews with this activity as their
 * listener, and their callbacks swap between them through switchTab and showFragment, which hide
 * one and show the other instead of replacing it. currentFragment tracks the visible one.
 */
package com.milavia.valvilix.film;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;

/**
 * 电影类型选择二级页面
 */

public class FilmSecondActivity extends BaseActivity<NoViewModel> implements SearchFragment.OnSearchBackClickListener,
        FilmCategoryFragment.OnSearchClickListener{

    public SearchFragment searchFragment;
    public FilmCategoryFragment categoryFragment;
    /**
     * Set by initFragment before any switch; showFragment hides it, so it must be set before a
     * switch happens.
     */
    public Fragment currentFragment;

    /**
     * Reuses existing instances and sets search mode again on every switch to search. Types other
     * than 0 and 1 do nothing.
     */
    public final void switchTab(int type){
        switch (type){
            case 0:
                if (searchFragment == null){
                    searchFragment = new SearchFragment();
                    searchFragment.setOnSearchBackClickListener(this);
                }
                searchFragment.setMode(SearchFragment.SEARCH_MODE);
                showFragment(searchFragment);
                break;
            case 1:
                if(categoryFragment == null){
                    categoryFragment = new FilmCategoryFragment();
                    categoryFragment.setOnSearchClickListener(this);
                }
                showFragment(categoryFragment);
                break;
        }
    }

    /**
     * Does nothing when the fragment is already current. A fragment not yet added is added into
     * the container on its first show; later switches only toggle visibility, so each fragment
     * keeps its state.
     */
    public final void showFragment(Fragment fragment) {
        if (currentFragment != fragment) {
            if (!fragment.isAdded()) {
                getSupportFragmentManager().beginTransaction()
                        .hide(currentFragment)
                        .add(R.id.act_film_second_fragment, fragment)
                        .show(fragment)
                        .commit();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .hide(currentFragment)
                        .show(fragment)
                        .commit();
            }
            currentFragment = fragment;

        }

    }

    /**
     * Back from search goes to the category screen, even when the activity was opened in search
     * mode; the category fragment is then added on its first show.
     */
    @Override
    public void onSearchBack() {
        switchTab(1);
    }

    @Override
    public void onSearchClick() {
        switchTab(0);
    }

    /**
     * Also applies the transparent status bar each time the layout id is requested.
     */
    @Override
    public int getLayoutId() {
        setTransparentStatusBar();
        return R.layout.act_film_second_layout;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initViews(Bundle savedInstanceState) {
        setStatusBarLightMode(this, true);

        searchFragment = new SearchFragment();
        searchFragment.setOnSearchBackClickListener(this);

        categoryFragment = new FilmCategoryFragment();
        categoryFragment.setOnSearchClickListener(this);

        // Both default to -1 when the extra is missing; a type of -1 makes initFragment finish the
        // activity.
        int type=getIntent().getIntExtra("FilmType",-1);  // 0 是搜索，1是类别
        int category=getIntent().getIntExtra("FilmCategory",-1);
        initFragment(type,category);
    }

    /**
     * Adds the first fragment directly without hiding anything, since nothing is shown yet. For
     * the category screen the category is selected before the fragment is added, and -1 is passed
     * through unchanged when FilmCategory is absent.
     */
    public final void initFragment(int type,int category) {
        switch (type){
            case 0:
                currentFragment = searchFragment;
                getSupportFragmentManager().beginTransaction().add(R.id.act_film_second_fragment, currentFragment).commit();
                break;
            case 1:
                if (categoryFragment == null){
                    categoryFragment = new FilmCategoryFragment();
                    categoryFragment.setOnSearchClickListener(this);
                }
                categoryFragment.selectCategory(category);  // 选中子分类
                currentFragment = categoryFragment;
                getSupportFragmentManager().beginTransaction().add(R.id.act_film_second_fragment, currentFragment).commit();
                break;
            default:
                // 未知类型：关闭页面，不添加空的Fragment
                finish();
                break;
        }

    }
}
