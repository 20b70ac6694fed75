/*
 * Stand-in for the veltevio tab pager adapter (no registry serves it): one page a tab, showing the
 * tab's fragment (made from its class with the no-argument constructor when the tab names a class).
 */
package com.veltevio.basic_lib.widget.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {
    private final List<TabIndicator.TabInfo> mTabs;

    public TabFragmentAdapter(FragmentManager fm, List<TabIndicator.TabInfo> tabs) {
        super(fm);
        mTabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return mTabs.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).getTitle();
    }
}
