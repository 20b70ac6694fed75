/*
 * Shows the comment tab through a GameDetailCommentPresenter that is attached in onCreate and
 * detached in onDestroy. Pages are forwarded to the presenter, and reload asks the adapter to
 * reload.
 */
package com.ll.llgame.module.game_detail.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.entity.BaseItem;
import com.chad.library.adapter.base.PageCallback;
import com.ll.llgame.module.game_detail.contract.GameDetailCommentContract;
import com.ll.llgame.module.game_detail.presenter.GameDetailCommentPresenter;

/**
 * The "点评" tab: the game's Q&A and its comments, sorted by heat or by time.
 */
public class CommentFragment extends GameDetailSubBaseFragment implements GameDetailCommentContract.View {

    private GameDetailCommentContract.Presenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new GameDetailCommentPresenter();
        // Attached before setSoftData; super.onCreate has already parsed mSoftData, which may be
        // null.
        mPresenter.attachView(this);
        mPresenter.setSoftData(mSoftData);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter ends the list itself ("没有更多评论了~").
        mAdapter.setFooterEnabled(false);
        // The footer is turned off before super installs the page loader.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void loadPage(int page, int pageSize, PageCallback<BaseItem> callback) {
        // Page 2 from the adapter becomes index 1 for the presenter.
        mPresenter.loadData(page - 1, pageSize, callback);
    }

    @Override
    public void reload() {
        // mAdapter is null before onCreateView, so an early reload is skipped.
        if (mAdapter != null) {
            mAdapter.reload();
        }
    }

    @Override
    public void onDestroy() {
        // Ends the presenter's link to this view, matching attachView in onCreate.
        mPresenter.detachView();
        super.onDestroy();
    }
}
