package com.ll.llgame.module.category.view.activity;

import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.view.activity.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Named by the EventBus index only, with its one handler.
 */
public class CategoryActivity extends BaseActivity {

    /**
     * Receiving this event does nothing. The handler runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseCategoryActivityEvent(CommonEvents.CloseCategoryActivityEvent event) {
    }
}
