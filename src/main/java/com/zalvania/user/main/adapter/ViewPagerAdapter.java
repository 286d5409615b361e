/*
 * Serves a fixed list of fragments as ViewPager pages and lets FragmentStatePagerAdapter save and
 * destroy the fragments of pages that scroll away.
 */
package com.zalvania.user.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Description : Fragment列表的ViewPager适配器
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public ViewPagerAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return (fragments == null || fragments.isEmpty()) ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // ViewPager asks for positions from 0 to getCount() - 1, which match the list's indices.
        return fragments.get(position);
    }
}
