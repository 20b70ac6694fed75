package com.ll.llgame.module.exchange.view.fragment;

import android.support.v4.app.Fragment;

import com.ll.llgame.module.common.event.CommonEvents;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The ratings of the user's trades. Nothing in the app shows it yet.
 */
public class AccountCommentFragment extends Fragment {

    /** Posted by AccountCommentActivity once a rating is sent; there is no list here to refresh. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountCommentSuccessEvent(CommonEvents.AccountCommentSuccessEvent event) {
    }
}
