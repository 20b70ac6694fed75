/*
 * The sub-account tab: it uses AccountFavoritePresenter, and its type 2 is used for list loads and
 * for filtering change events.
 */
package com.ll.llgame.module.favorite.view.fragment;

import com.ll.llgame.module.favorite.contract.FavoriteCallbacks;
import com.ll.llgame.module.favorite.presenter.AccountFavoritePresenter;

/**
 * 小号收藏
 */

public class SubAccountFavoriteFragment extends BaseMyFavoriteFragment {
    @Override
    protected FavoriteCallbacks.ActionCallback createPresenter() {
        return new AccountFavoritePresenter(this);
    }

    @Override
    protected int getFavoriteType() {
        return 2;
    }
}
