/*
 * Feeds a ViewPager from two caller-owned lists kept by reference: page i shows fragments[i]
 * titled with the name of labels[i], and the page count comes from fragments alone.
 */
package com.milavia.valvilix.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.milavia.valvilix.beans.LabelBean;

import java.util.List;

public class FragmentPagerAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;

    public List<LabelBean> labels;

    public FragmentPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<LabelBean> labels) {
        super(fm);
        this.fragments = fragments;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // labels must hold at least as many entries as fragments, or a title lookup throws
        // IndexOutOfBoundsException.
        return labels.get(position).getName();
    }
}
