/*
 * Pager adapter over a caller-supplied list of BaseFragment pages: position n shows the list's nth
 * fragment, and the page count is the list size. The list is stored without copying and must not
 * be null.
 */
package com.cyrofen.mkshop.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyrofen.mkshop.base.BaseFragment;

import java.util.List;

public class CollectFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    public CollectFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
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
