/*
 * Shows the user's reservation list through ListConfig, with ReservationListPresenter as the data
 * source and ReservationListAdapter for the rows. The activity listens to EventBus from onCreate
 * to onDestroy so that a reservation error can refresh the list.
 */
package com.ll.llgame.module.reservation.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.ll.llgame.R;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.reservation.presenter.ReservationListPresenter;
import com.ll.llgame.module.reservation.view.adapter.ReservationListAdapter;
import com.ll.llgame.view.activity.TitleBarActivity;
import com.ll.llgame.view.widget.list.ListConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * My reservations and wishes.
 */
public class AllReservationGameList extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's whole life, not only while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public ListConfig createAdapter() {
        // Load-more is off because the presenter delivers the whole list with the first page.
        return new ListConfig.Builder(this, new ReservationListPresenter(), ReservationListAdapter.class)
                .setLoadMoreEnabled(false)
                .setEmptyTip("您还没有预约过游戏哦")
                .setBackgroundColor(getResources().getColor(R.color.common_gray_bg))
                .setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
                .build();
    }

    @Override
    public String getTitleText() {
        return "我的预约";
    }

    /**
     * A reservation the server refused (and the user confirmed) reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReservationErrorEvent(CommonEvents.ReservationErrorEvent event) {
        // Refreshing loads the first page again, so the whole list is rebuilt.
        contentView.refresh();
    }
}
