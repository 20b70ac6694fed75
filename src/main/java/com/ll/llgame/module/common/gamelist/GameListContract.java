/*
 * Declares the two sides of a category game list page: the view supplies a page lifecycle and a
 * title, and the presenter loads pages.
 */
package com.ll.llgame.module.common.gamelist;

import com.chad.library.adapter.base.PageCallback;
import com.proto.model.net.PageLifecycle;

public interface GameListContract {
    interface View {
        PageLifecycle getCallback();

        String getPageTitle();
    }

    interface Presenter {
        void setView(View activity);

        void loadPage(long categoryId,int index, int pageSize, int sort, PageCallback callback);
    }
}
