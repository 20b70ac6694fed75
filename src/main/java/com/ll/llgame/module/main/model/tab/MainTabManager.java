package com.ll.llgame.module.main.model.tab;

/**
 * The tabs of the main screen, in the order of the tab strip.
 */
public class MainTabManager {
    public static final int TAB_EXCHANGE = 1;
    public static final int TAB_MINE = 2;

    private static final MainTabManager INSTANCE = new MainTabManager();

    private final int[] mTabIds = {TAB_EXCHANGE, TAB_MINE};

    public static MainTabManager getInstance() {
        return INSTANCE;
    }

    /**
     * The array itself, not a copy: changing it changes the tabs for every caller.
     */
    public int[] getTabIds() {
        return mTabIds;
    }

    /**
     * The position of a tab in the strip, 0 when the tab is not there.
     */
    public int getTabIndex(int tabId) {
        for (int i = 0; i < mTabIds.length; i++) {
            if (mTabIds[i] == tabId) {
                return i;
            }
        }
        // An unknown tab falls back to position 0, the exchange tab; getTabIndex(5) gives the same
        // 0 as getTabIndex(TAB_EXCHANGE).
        return 0;
    }
}
