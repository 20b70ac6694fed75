package com.ll.llgame.module.game_detail.view.fragment;

import com.chad.library.adapter.base.entity.BaseItem;
import com.chad.library.adapter.base.PageCallback;
import com.ll.llgame.module.common.event.CommonEvents;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The "交易" tab. The app has no request for a game's trades, so the tab shows its empty state.
 */
public class TradeFragment extends GameDetailSubBaseFragment {

    @Override
    protected void loadPage(int page, int pageSize, PageCallback<BaseItem> callback) {
        // Every page is answered at once with no rows, and no request is made.
        callback.onSuccess(new ArrayList<BaseItem>());
    }

    /**
     * Runs on the main thread because it touches the adapter. EventBus calls it only while this
     * fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshExchangeListEvent(CommonEvents.RefreshExchangeListEvent event) {
        // The adapter is null before onCreateView, so an event before then is ignored.
        if (mAdapter != null) {
            mAdapter.reload();
        }
    }
}
