/*
 * Adds addFragment to ChangeFragmentAdapter: it appends to the shared list and notifies the pager.
 */
package com.telsalia.horse.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 可以追加页面的 ViewPager 适配器
 */
public class AddFragmentAdapter extends ChangeFragmentAdapter {

    public AddFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }

    /**
     * The constructor's list must allow add, or this throws UnsupportedOperationException.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        notifyDataSetChanged();
    }
}
