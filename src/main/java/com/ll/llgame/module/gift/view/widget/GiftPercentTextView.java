package com.ll.llgame.module.gift.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ll.llgame.module.common.event.CommonEvents;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The share of a gift's codes still left, as text. While attached it redraws when a gift button changes its status.
 */
public class GiftPercentTextView extends TextView {

    public GiftPercentTextView(Context context) {
        super(context);
    }

    public GiftPercentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so the bus holds no reference to a view that has left
        // the window; keep register and unregister paired with attach and detach.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Redraws on the main thread from the view's current state; the event's contents are not read
     * at all.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onButtonStatusChange(CommonEvents.ButtonStatusChangeEvent event) {
        invalidate();
    }
}
