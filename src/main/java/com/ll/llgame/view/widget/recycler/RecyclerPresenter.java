package com.ll.llgame.view.widget.recycler;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ll.llgame.view.widget.list.ListConfig;

import java.util.List;

/**
 * Loads the pages of a ListConfig list: the first page, then each page after the rows already
 * loaded (the offset). listView is the list it fills.
 */
public abstract class RecyclerPresenter {
    protected ListConfig listView;

    protected abstract void loadPage(int mode, LoadCallback callback);

    protected abstract void loadNextPage(int mode, int offset, LoadCallback callback);

    public void setListView(ListConfig listView) {
        this.listView = listView;
    }

    /**
     * Called by ListConfig with the page size and the number of rows already loaded.
     */
    public void requestPage(int pageSize, int loaded, LoadCallback callback) {
        // No rows loaded means the first page. Otherwise the row count is the offset of the next
        // page; for example, 20 rows loaded asks for the page starting at 20.
        if (loaded == 0) {
            loadPage(pageSize, callback);
        } else {
            loadNextPage(pageSize, loaded, callback);
        }
    }

    public interface LoadCallback {
        void onLoadSuccess(List<MultiItemEntity> items);

        void onLoadFailed();
    }
}
