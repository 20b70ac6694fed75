package com.ll.llgame.module.bill.view.activity;

import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.view.activity.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Named by the EventBus index only, with its one handler.
 */
public class BillActivity extends BaseActivity {

    /**
     * Receiving this event does nothing. The handler runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIncomeOutlayLoadSuccessEvent(CommonEvents.IncomeOutlayLoadSuccessEvent event) {
    }
}
