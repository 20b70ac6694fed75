/*
 * Adapts a fixed list of PageItems to a ViewPager. Each page's own view is added when the page is
 * instantiated and removed when it is destroyed, and the view itself serves as the page key.
 */
package com.ll.llgame.view.widget.list;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One list page per tab of a ViewPager.
 */
public class ListPagerAdapter extends PagerAdapter {
    private final List<PageSpec.PageItem> mPages;
    private final ViewPager mPager;

    public ListPagerAdapter(List<PageSpec.PageItem> pages, ViewPager pager) {
        mPages = pages;
        mPager = pager;
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPages.get(position).getTitle();
    }

    public PageSpec.PageItem getCurrentPage() {
        // Reads the pager's current index, so the pager must be the one showing this adapter; with
        // an empty list this throws.
        return mPages.get(mPager.getCurrentItem());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mPages.get(position).getView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached. The PageItem keeps it, so the same view and its loaded rows
        // come back when the page is instantiated again.
        container.removeView((View) object);
    }
}
