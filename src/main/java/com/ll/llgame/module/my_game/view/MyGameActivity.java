package com.ll.llgame.module.my_game.view;

import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.view.activity.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Named by the EventBus index only, with its one handler.
 */
public class MyGameActivity extends BaseActivity {

    /**
     * Delivered on the main thread. The handler takes no action on the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showRecycleSuccessPopupView(CommonEvents.ShowRecycleSuccessPopupViewEvent event) {
    }
}
