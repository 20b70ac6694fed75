/*
 * A plain View without drawing of its own; its one EventBus handler receives ShowEvent on the main
 * thread and does nothing with it.
 */
package com.ll.llgame.module.main.view.widget.alphatab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ll.llgame.module.common.event.CommonEvents;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Named by the EventBus index only, with its one handler.
 */
public class AlphaTabView extends View {

    /**
     * The two-argument constructor is the one used when the view is inflated from XML.
     */
    public AlphaTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowEvent(CommonEvents.ShowEvent event) {
    }
}
