/*
 * Listens on the default EventBus from onCreate until onDestroy; the holder-click event is
 * delivered on the main thread.
 */
package com.ll.llgame.module.game_board.view.activity;

import android.os.Bundle;

import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.view.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The detail of a past board. Named by the EventBus index only.
 */
public class GameBoardHistoryDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps the bus from holding or calling a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickGameBoardHistoryDetailHolder(CommonEvents.ClickGameBoardHistoryDetailHolderEvent event) {
    }
}
