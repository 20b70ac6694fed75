/*
 * The bar registers with EventBus while it is attached to a window and unregisters on detach. Its
 * only handler consumes the sticky event it receives.
 */
package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ll.llgame.module.common.event.CommonEvents;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Top bar of the discover page. It hears the sticky DownloadMainActivityEvent while attached;
 * nothing in the app posts that event.
 */
public class DiscoverTopBar extends FrameLayout {

    public DiscoverTopBar(Context context) {
        super(context);
    }

    public DiscoverTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering replays any sticky event already posted, so the handler can run right here
        // during attach.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDownloadMainActivityEvent(CommonEvents.DownloadMainActivityEvent event) {
        // Removing the sticky event means a later attach, of this bar or another subscriber, does
        // not receive the same event again.
        EventBus.getDefault().removeStickyEvent(event);
    }
}
