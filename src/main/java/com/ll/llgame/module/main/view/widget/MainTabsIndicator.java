/*
 * Links the child views of this LinearLayout one-to-one with the pages of an optional ViewPager.
 * Tab setup runs in initTabs. ensureInitialized triggers it once, either from a runnable posted at
 * construction or from the first listener or current-item call. setViewPager triggers it directly.
 * A tab click notifies the tab listener and jumps the pager without animation. Page selection from
 * swiping updates currentIndex and the selected state of each tab.
 */
package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ll.llgame.module.main.view.widget.alphatab.OnTabChangedListener;
import com.xxlib.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class MainTabsIndicator extends LinearLayout {
    private final static String TAG = "MainTabsIndicator";
    private ViewPager viewPager;
    private List<View> tabViews;
    private int currentIndex = 0;
    private int childCount;
    private boolean initialized;
    private OnTabChangedListener tabChangedListener;

    public MainTabsIndicator(Context context) {
        this(context, null);
    }

    public MainTabsIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabsIndicator(Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);

        // Posting defers setup until after the constructor. By then the child views inflated from
        // XML have been added.
        post(new Runnable() {
            @Override
            public void run() {
                ensureInitialized();
            }
        });
    }


    /**
     * Rebuilds the tab list on every call and adds a page listener. The adapter should be set
     * first, because a missing adapter or a count mismatch leaves no working tabs.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        initTabs();
    }

    public void setOnTabChangedListner(OnTabChangedListener listener) {
        tabChangedListener = listener;
        ensureInitialized();
    }
    
    public View getCurrentItemView() {
        ensureInitialized();
        // Returns null when currentIndex is beyond the list. This happens when initTabs gave up
        // and left the list empty.
        return currentIndex < tabViews.size() ? tabViews.get(currentIndex) : null;
    }

    /**
     * Valid indices run from 0 to childCount - 1. With three tabs, index 3 or -1 only logs a
     * warning. performClick goes through TabClickListener, so the listener, pager and selection
     * all update as if the user had tapped.
     */
    public void setTabCurrenItem(int tabIndex) {
        if (tabIndex < childCount && tabIndex > -1) {
            tabViews.get(tabIndex).performClick();
        } else {
            Logger.warn(TAG, "tabIndex 错误");
        }
    }

    private void ensureInitialized() {
        if (!initialized) {
            initTabs();
        }
    }

    private void initTabs() {
        // Marked initialized before the checks, so a missing adapter or a count mismatch is not
        // retried by ensureInitialized, and no click listeners are set; no tabs are counted then.
        initialized = true;

        tabViews = new ArrayList<>();
        childCount = getChildCount();

        // Without a pager, the tabs still work on their own. Clicks only change selection and
        // notify the listener.
        if (viewPager != null) {
            if (viewPager.getAdapter() == null) {
                Logger.warn(TAG, "viewpager的adapter为null");
                childCount = 0;
                return;
            } else if (viewPager.getAdapter().getCount() != childCount) {
                Logger.warn(TAG, "子View数量必须和ViewPager条目数量一致");
                childCount = 0;
                return;
            }

            viewPager.addOnPageChangeListener(new PageChangeListener());
        }

        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i) == null) {
                Logger.warn(TAG, "TabIndicator的子View必须是TabView");
                break;
            }

            View tabView = getChildAt(i);
            tabViews.add(tabView);
            // Only the first tab is selected at setup, which matches the initial currentIndex of
            // 0.
            if (i == 0) {
                tabView.setSelected(true);
            }

            tabView.setOnClickListener(new TabClickListener(i));
        }
    }

    /**
     * Marks the tab at currentIndex as selected and clears every other tab.
     */
    private void updateTabSelection() {
        for (int i = 0; i < childCount; i++) {
            View tabView = tabViews.get(i);
            if (currentIndex == i) {
                tabView.setSelected(true);
            } else {
                tabView.setSelected(false);
            }
        }
    }

    private class TabClickListener implements OnClickListener {
        private int position;

        public TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The listener fires before the same-tab check, so tapping the current tab again still
            // reports it.
            if (tabChangedListener != null) {
                tabChangedListener.onTabChanged(position);
            }

            if (currentIndex == position) {
                Logger.info(TAG, "同一个tab");
                return;
            }

            if (viewPager != null) {
                // Passing false jumps straight to the page with no smooth scroll.
                viewPager.setCurrentItem(position, false);
            }

            currentIndex = position;
            updateTabSelection();
        }
    }

    private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While the user drags, position is the page at the left edge of the drag.
            // currentIndex follows it, but tab selection is not repainted until onPageSelected.
            currentIndex = position;
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            currentIndex = position;
            updateTabSelection();
        }
    }
}
