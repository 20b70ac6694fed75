/*
 * The games tab: it uses GameFavoritePresenter, and its type 1 is used for list loads and for
 * filtering change events.
 */
package com.ll.llgame.module.favorite.view.fragment;

import com.ll.llgame.module.favorite.contract.FavoriteCallbacks;
import com.ll.llgame.module.favorite.presenter.GameFavoritePresenter;

/**
 * 游戏收藏
 */

public class GameFavoriteFragment extends BaseMyFavoriteFragment {
    @Override
    protected FavoriteCallbacks.ActionCallback createPresenter() {
        return new GameFavoritePresenter(this);
    }

    @Override
    protected int getFavoriteType() {
        return 1;
    }
}
