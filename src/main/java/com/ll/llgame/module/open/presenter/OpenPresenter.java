package com.ll.llgame.module.open.presenter;

import com.ll.llgame.module.common.event.CommonEvents;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Named by the EventBus index only, with its handlers.
 */
public class OpenPresenter {

    /**
     * Delivered on the main thread. Does nothing with the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(CommonEvents.NetworkChangeEvent event) {
    }
}
