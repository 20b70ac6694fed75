package com.ll.llgame.view.widget.list;

import com.chad.library.adapter.base.entity.BaseItem;

import java.util.List;

/**
 * Loads the pages of a ListConfig list: the first page, then each page after the rows already
 * loaded (the cursor).
 */
public abstract class PagedPresenter {

    protected abstract void load(int page, PageCallback callback);

    protected abstract void load(int page, int cursor, PageCallback callback);

    /**
     * Called by ListConfig with the page size and the number of rows already loaded.
     */
    public void requestPage(int pageSize, int loaded, PageCallback callback) {
        // 0 rows loaded takes the two-argument load. Otherwise the loaded count becomes the
        // cursor; for example, 20 rows shown gives cursor 20. pageSize is the first argument of
        // both overloads.
        if (loaded == 0) {
            load(pageSize, callback);
        } else {
            load(pageSize, loaded, callback);
        }
    }

    public interface PageCallback {
        void onSuccess(List<BaseItem> items);

        void onFail();
    }
}
