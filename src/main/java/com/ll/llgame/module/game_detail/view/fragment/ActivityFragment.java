/*
 * Shows the activities tab by handing page requests to a SubActivityNoticePresenter, which is
 * built with this fragment as its view and so can call onNoData.
 */
package com.ll.llgame.module.game_detail.view.fragment;

import android.os.Bundle;

import com.chad.library.adapter.base.entity.BaseItem;
import com.chad.library.adapter.base.state.StateView;
import com.chad.library.adapter.base.PageCallback;
import com.ll.llgame.module.game_detail.contract.SubActivityNoticeContract;
import com.ll.llgame.module.game_detail.presenter.SubActivityNoticePresenter;

/**
 * The "活动" tab: the game's activities and notices.
 */
public class ActivityFragment extends GameDetailSubBaseFragment implements SubActivityNoticeContract.View {

    private SubActivityNoticeContract.Presenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so mSoftData is already parsed from the arguments, or still
        // null if they held none or held bad bytes.
        mPresenter = new SubActivityNoticePresenter(this);
        mPresenter.setSoftData(mSoftData);
    }

    @Override
    protected void loadPage(int page, int pageSize, PageCallback<BaseItem> callback) {
        // Pages count from 1 but the presenter's index counts from 0: page 1 becomes index 0.
        mPresenter.loadData(page - 1, pageSize, callback);
    }

    @Override
    public void onNoData() {
        // mStateView exists only after onCreateView, so a call before that does nothing.
        if (mStateView != null) {
            mStateView.setState(StateView.STATE_EMPTY);
        }
    }
}
