/*
 * Listens on the default EventBus from onCreate until onDestroy for four click and share events,
 * each delivered on the main thread.
 */
package com.ll.llgame.module.game_board.view.activity;

import android.os.Bundle;

import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.view.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The detail of the board being voted on. Named by the EventBus index only.
 */
public class GameBoardVotingDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if this instance is registered twice or the class has no public
        // @Subscribe method, so registration happens once, here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Without this the default bus would keep the destroyed activity and go on delivering
        // events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickToCommentVoteEvent(CommonEvents.ClickToCommentVoteEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickToCommentShareWhenAfterResumeEvent(CommonEvents.ClickToCommentShareWhenAfterResumeEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickToCommentShareEvent(CommonEvents.ClickToCommentShareEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickGameBoardVotingDetailHolder(CommonEvents.ClickGameBoardVotingDetailHolderEvent event) {
    }
}
