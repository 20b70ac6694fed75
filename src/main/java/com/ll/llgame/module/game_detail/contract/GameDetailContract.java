/*
 * Links the detail page, which shows loading, error, empty and refreshed states and receives the
 * loaded SoftData, with a presenter that loads a game.
 */
package com.ll.llgame.module.game_detail.contract;

import com.proto.model.GameProto;

/**
 * The game detail page and its presenter.
 */
public interface GameDetailContract {

    interface View {
        void showLoading();

        void showError();

        void showEmpty();

        void hideLoading();

        void onDataRefresh();

        void setSoftData(GameProto.SoftData info);
    }

    interface Presenter {
        void setAppId(long appId);

        void setPkgName(String pkgName);

        void loadGameDetail();
    }
}
