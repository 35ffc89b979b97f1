/*
 * Hosts a search fragment and a film category fragment in one container and switches between them
 * by hiding the visible one and showing the other, so each keeps its state. The "FilmType" intent
 * extra picks the starting fragment: 0 for search, or 1 for category with "FilmCategory"
 * preselected. Any other value, including a missing extra, closes the activity. The fragments call
 * back through the two listener methods, which drive showTab. currentFragment must already be set
 * by showInitialFragment before showFragment hides it.
 */
package com.milavia.valvilix.film;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;

public class FilmSecondActivity2 extends BaseActivity<NoViewModel> implements SearchFragment.OnSearchBackClickListener ,FilmCategoryFragment2.OnSearchClickListener2{

    public Fragment currentFragment;
    public FilmCategoryFragment2 categoryFragment;
    public SearchFragment  searchFragment;

    /**
     * Index 0 puts the search fragment into SEARCH_MODE so its back button returns here instead of
     * finishing the activity, and index 1 shows the category fragment. Each fragment is created
     * only if still null, and other indices do nothing.
     */
    public final void showTab(int index) {

        switch (index){
            case 0:
                if (searchFragment==null) {
                    searchFragment = new SearchFragment();
                    searchFragment.setOnSearchBackClickListener(this);
                }
                searchFragment.setMode(SearchFragment.SEARCH_MODE);
                showFragment(searchFragment);
                break;


            case 1:
                if (categoryFragment==null){
                    categoryFragment= new FilmCategoryFragment2();
                    categoryFragment.setOnSearchClickListener(this);
                }
                showFragment(categoryFragment);
                break;
        }

    }


    public final void showFragment(Fragment fragment) {
        // Showing the fragment that is already visible is skipped. A fragment is added to the
        // container only on its first display, and later switches just toggle visibility.
        if (currentFragment != fragment) {

            if (!fragment.isAdded()) {
                getSupportFragmentManager().beginTransaction()
                        .hide(currentFragment)
                        .add(R.id.act_film_second_fragment,fragment)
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

    @Override
    public void onSearchBack() {
        showTab(1);
    }

    @Override
    public void onSearchClick() {
        showTab(0);
    }

    @Override
    public int getLayoutId() {
        setTransparentStatusBar();
        return R.layout.act_film_second_layout;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initViews(Bundle savedInstanceState) {
        setStatusBarLightMode(this,true);

        searchFragment = new SearchFragment();
        searchFragment.setOnSearchBackClickListener(this);

        categoryFragment = new FilmCategoryFragment2();
        categoryFragment.setOnSearchClickListener(this);

        showInitialFragment(getIntent().getIntExtra("FilmType", -1), getIntent().getIntExtra("FilmCategory", -1));
    }

    /**
     * Only the starting fragment is added here; the other is added by showFragment on the first
     * switch. When starting on search, its mode stays at the default 0, so its back button
     * finishes the activity rather than opening the category screen.
     */
    public final void showInitialFragment(int type, int category) {
        switch (type){
            case 0:
                currentFragment = searchFragment;
                break;


            case 1:
                if (categoryFragment==null) {
                    categoryFragment= new FilmCategoryFragment2();
                    categoryFragment.setOnSearchClickListener(this);
                }
                categoryFragment.selectCategory(category);
                currentFragment = categoryFragment;
                break;
            default:
                finish();
                // Returning here skips the transaction, which would otherwise add a null
                // currentFragment.
                return;
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.act_film_second_fragment,currentFragment)
                .commit();
    }
}
