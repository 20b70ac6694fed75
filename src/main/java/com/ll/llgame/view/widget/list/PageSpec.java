/*
 * Holds the PageItem interface that ListPagerAdapter needs from each page: title, presenter,
 * reload and view.
 */
package com.ll.llgame.view.widget.list;

import android.view.View;

/**
 * A page of a ListPagerAdapter.
 */
public class PageSpec {
    public interface PageItem {
        String getTitle();

        Object getPresenter();

        void refresh();

        View getView();
    }
}
