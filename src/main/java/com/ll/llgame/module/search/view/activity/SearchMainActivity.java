/*
 * Activity that declares two EventBus handlers, one for search-key clicks and one for closing the
 * apply-new-game screen. With ThreadMode.MAIN, EventBus runs each handler on the main thread,
 * whichever thread posted the event.
 */
package com.ll.llgame.module.search.view.activity;

import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.view.activity.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Named by the EventBus index only, with its handlers.
 */
public class SearchMainActivity extends BaseActivity {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchKeyOnClickEvent(CommonEvents.SearchKeyOnClickEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseApplyNewGameEvent(CommonEvents.CloseApplyNewGameEvent event) {
    }
}
