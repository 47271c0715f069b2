/*
 * Pager adapter over caller-owned lists of page fragments and titles, held by reference; titles
 * needs an entry for every fragment index, since getPageTitle reads the same position.
 */
package com.valdelio.ebooksystem.ui.discovery.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签页适配器；addData 整体替换页面和标题，之后 notifyDataSetChanged 会重建所有页
 */
public class MainTabAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments;
    private List<String> titles;

    public MainTabAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    public void addData(ArrayList<Fragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every object means the pager keeps no old page at its
        // position, which is what lets a replaced list show its new fragments.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
