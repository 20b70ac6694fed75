package com.ll.llgame.module.game_detail.view.fragment;

import com.chad.library.adapter.base.entity.BaseItem;
import com.chad.library.adapter.base.PageCallback;

import java.util.ArrayList;

/**
 * The "礼包" tab. The app has no request for a game's gifts, so the tab shows its empty state.
 */
public class GiftFragment extends GameDetailSubBaseFragment {

    @Override
    protected void loadPage(int page, int pageSize, PageCallback<BaseItem> callback) {
        // Every page is answered at once with no rows, so no request is made and the empty state
        // shows.
        callback.onSuccess(new ArrayList<BaseItem>());
    }
}
