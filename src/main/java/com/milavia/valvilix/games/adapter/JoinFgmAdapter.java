/*
 * Exposes a caller-supplied fragment list as ViewPager pages, in list order and with one page per
 * entry. Every page is reported as changed whenever the data set changes.
 */
package com.milavia.valvilix.games.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class JoinFgmAdapter extends FragmentPagerAdapter {

    /**
     * Public and read on every call, so a different list assigned here is used on the next count
     * or page lookup.
     */
    public List<Fragment> fragments;

    public JoinFgmAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, String baseRootUrl) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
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
    public int getItemPosition(@NonNull Object object) {
        // Makes notifyDataSetChanged treat each page as changed instead of keeping its old
        // position.
        return POSITION_NONE;
    }
}
