package com.ll.llgame.module.exchange.view.fragment;

import android.support.v4.app.Fragment;

import com.ll.llgame.module.common.event.CommonEvents;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The user's account redemptions. Nothing in the app shows it yet.
 */
public class AccountRedemptionFragment extends Fragment {

    /** Nothing in the app posts it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountRedemptionEvent(CommonEvents.AccountRedemptionEvent event) {
    }
}
