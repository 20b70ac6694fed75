/*
 * Links the remind-me panel to its presenter: the presenter fetches recommended games and submits
 * a contact, then reports back through Callback.
 */
package com.ll.llgame.module.game_detail.contract;

import com.ll.llgame.module.game_detail.adapter.data.GameItemInfo;

import java.util.List;

/**
 * The open-server remind-me panel and its presenter.
 */
public interface OpenServerRemindContract {

    interface Callback {
        /**
         * OpenServerRemindPresenter passes null here on failure.
         */
        void showRecommendGames(List<GameItemInfo> data);

        void onSubmitSuccess();
    }

    interface Presenter {
        void attachView(Callback callback);

        void requestRecommendGames(long appId, int start, int count);

        void submitRemind(long appId, String contact);
    }
}
