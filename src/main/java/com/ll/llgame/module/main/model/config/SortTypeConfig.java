package com.ll.llgame.module.main.model.config;

import com.xxlib.utils.storage.Prefs;

/**
 * The remembered sort order of the exchange list: 2 latest, 3 price ascending, 4 price descending,
 * 6 best value (the default).
 */
public class SortTypeConfig {
    private static final String KEY_SORT_TYPE = "KEY_EXCHANGE_SORT_TYPE";
    private static final SortTypeConfig INSTANCE = new SortTypeConfig();

    public static SortTypeConfig get() {
        return INSTANCE;
    }

    public int getSortType() {
        // Stored as a long and cast back; a stored value outside the four sorts is returned as it
        // is.
        return (int) Prefs.getLong(KEY_SORT_TYPE, 6);
    }

    public void setSortType(int sortType) {
        Prefs.putLong(KEY_SORT_TYPE, sortType);
    }
}
