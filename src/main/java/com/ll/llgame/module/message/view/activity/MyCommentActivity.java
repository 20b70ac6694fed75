/*
 * Shows the signed-in user's own comments as a vertical list. The title-bar base activity takes
 * the list setup from createAdapter, which pairs a fresh MessageListPresenter with
 * MyCommentAdapter, gap item decoration, a gray background and an empty-list tip, and takes the
 * page heading from getTitleText.
 */
package com.ll.llgame.module.message.view.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.ll.llgame.R;
import com.ll.llgame.module.message.presenter.MessageListPresenter;
import com.ll.llgame.module.message.view.adapter.MyCommentAdapter;
import com.ll.llgame.view.activity.TitleBarActivity;
import com.ll.llgame.view.widget.decoration.GapItemDecoration;
import com.ll.llgame.view.widget.list.ListConfig;

/**
 * 我的点评列表
 */

public class MyCommentActivity extends TitleBarActivity {
    @Override
    public ListConfig createAdapter() {
        // A new presenter is built on each call, so each list configuration owns its own presenter
        // instance.
        MessageListPresenter presenter = new MessageListPresenter();

        return new ListConfig.Builder(this, presenter, MyCommentAdapter.class)
                .setItemDecoration(new GapItemDecoration(this))
                .setEmptyTip("您还没有发布过点评哦")
                .setBackgroundColor(getResources().getColor(R.color.common_gray_bg))
                .setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
                .build();
    }

    @Override
    public String getTitleText() {
        return "我的点评";
    }

}
