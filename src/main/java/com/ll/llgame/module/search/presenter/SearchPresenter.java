/*
 * Registers two EventBus handlers, one for deleting search history and one for fuzzy search.
 * ThreadMode.MAIN makes EventBus call each of them on the Android main thread, whichever thread
 * posted the event.
 */
package com.ll.llgame.module.search.presenter;

import com.ll.llgame.module.common.event.CommonEvents;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Named by the EventBus index only, with its handlers.
 */
public class SearchPresenter {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteSearchHistoryEvent(CommonEvents.DeleteSearchHistoryEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFuzzySearchEvent(CommonEvents.FuzzySearchEvent event) {
    }
}
