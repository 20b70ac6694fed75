package com.ll.llgame.module.game_detail.view.fragment;

import android.os.Bundle;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d.b_2;
import com.chad.library.a.a.e_2;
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
        mPresenter = new SubActivityNoticePresenter(this);
        mPresenter.setSoftData(mSoftData);
    }

    @Override
    protected void loadPage(int page, int pageSize, e_2<c_2> callback) {
        mPresenter.loadData(page - 1, pageSize, callback);
    }

    @Override
    public void onNoData() {
        if (mStateView != null) {
            mStateView.a(b_2.STATE_EMPTY);
        }
    }
}
