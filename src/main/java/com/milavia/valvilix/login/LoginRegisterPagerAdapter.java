/*
 * Feeds a fixed list of fragments to a view pager: the page count and each page are read directly
 * from the public pages list, which must be assigned before the adapter is queried.
 */
package com.milavia.valvilix.login;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class LoginRegisterPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> pages;

    @Override
    public int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    protected LoginRegisterPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }
}
