/*
 * A plain View that EventBus can deliver network change events to on the main thread; its handler
 * has an empty body, so an event changes nothing.
 */
package com.ll.llgame.view.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ll.llgame.module.common.event.CommonEvents;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Named by the EventBus index only, with its one handler.
 */
public class VideoView extends View {

    /**
     * The two-argument constructor, the one used when the view is inflated from XML.
     */
    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(CommonEvents.NetworkChangeEvent event) {
    }
}
