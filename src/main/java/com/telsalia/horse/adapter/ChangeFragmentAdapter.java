/*
 * Serves ViewPager pages straight from a caller-owned list of Fragments: getItem indexes it and
 * getCount reports its size.
 */
package com.telsalia.horse.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * ViewPager 的固定页面
 */
public class ChangeFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * The caller's list itself, not a copy; edits made outside must be followed by
     * notifyDataSetChanged, as addFragment does.
     */
    protected final List<Fragment> fragments;

    public ChangeFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
