package com.ll.llgame.module.game_detail.adapter.item;

import com.veltevio.basic_lib.widget.viewpager.TabIndicator;

/**
 * A tab of the detail page: its tab info and the count shown on its badge.
 */
public class TabItem {
    private TabIndicator.TabInfo tabInfo;
    private String count;

    public TabIndicator.TabInfo getTabInfo() {
        return tabInfo;
    }

    public TabItem setTabInfo(TabIndicator.TabInfo tabInfo) {
        this.tabInfo = tabInfo;
        return this;
    }

    /** The count as a number; a count that is not a whole number (none, "99+") counts as 0. */
    public int getCount() {
        try {
            // trim() lets padded digits through, so " 12 " gives 12. A null count throws
            // NullPointerException and "99+" throws NumberFormatException. Both are
            // RuntimeExceptions, so both give 0.
            return Integer.parseInt(count.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public TabItem setCount(String count) {
        this.count = count;
        return this;
    }
}
