package com.ll.llgame.module.game_detail.view.fragment;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e_2;
import com.ll.llgame.module.common.event.CommonEvents;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The "交易" tab. The app has no request for a game's trades, so the tab shows its empty state.
 */
public class TradeFragment extends GameDetailSubBaseFragment {

    @Override
    protected void loadPage(int page, int pageSize, e_2<c_2> callback) {
        callback.a(new ArrayList<c_2>());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshExchangeListEvent(CommonEvents.RefreshExchangeListEvent event) {
        if (mAdapter != null) {
            mAdapter.q();
        }
    }
}
