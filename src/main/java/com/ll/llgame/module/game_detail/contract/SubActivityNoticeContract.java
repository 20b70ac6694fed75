/*
 * Pairs the activities tab's view, which is told when there is no data, with a presenter that is
 * given the game and asked for pages by index.
 */
package com.ll.llgame.module.game_detail.contract;

import com.chad.library.adapter.base.PageCallback;
import com.proto.model.GameProto;

/**
 * The activities-and-notices tab and its presenter.
 */
public interface SubActivityNoticeContract {

    interface View {
        void onNoData();
    }

    interface Presenter {
        void setSoftData(GameProto.SoftData info);

        void loadData(int index, int pageSize, PageCallback callback);
    }
}
