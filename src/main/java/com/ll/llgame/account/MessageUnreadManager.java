package com.ll.llgame.account;

import com.ll.llgame.module.common.event.CommonEvents;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The unread message counters of the "mine" page and the message center: type 0 notices,
 * 1 comments, 2 interactions. The unread state is what the "my messages" red dot shows.
 */
public class MessageUnreadManager {
    private static final MessageUnreadManager INSTANCE = new MessageUnreadManager();

    /**
     * Indexed by type 0 to 2. Any other type throws ArrayIndexOutOfBoundsException in
     * getUnreadCount and markRead.
     */
    private final int[] mUnreadCounts = new int[3];
    /**
     * resetUnreadState sets this to 0. markRead touches only the per-type counters, not this
     * state.
     */
    private int mUnreadState;

    public static MessageUnreadManager getInstance() {
        return INSTANCE;
    }

    public int getUnreadCount(int type) {
        return mUnreadCounts[type];
    }

    public int getUnreadState() {
        return mUnreadState;
    }

    public void resetUnreadState() {
        mUnreadState = 0;
    }

    public void markRead(int type) {
        mUnreadCounts[type] = 0;
    }

    /** The counters come from no request of the app's, so a network change has nothing to reload. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(CommonEvents.NetworkChangeEvent event) {
    }
}
