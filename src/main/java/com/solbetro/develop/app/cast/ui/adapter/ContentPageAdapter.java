/*
 * Pages and tab titles are read by index from the list and array passed in, so titles needs at
 * least as many entries as fragments, or getPageTitle throws.
 */
package com.solbetro.develop.app.cast.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Adapter of the media content pages: page i is fragments[i] with the tab title titles[i].
 */
public class ContentPageAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments;
    private final String[] titles;

    public ContentPageAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        // Only the page on screen is resumed; the other fragments stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
