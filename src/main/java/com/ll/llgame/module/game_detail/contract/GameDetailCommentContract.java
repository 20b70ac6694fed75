/*
 * Pairs the comment tab's view, which can be asked to reload, with a presenter that is attached,
 * given the game, and asked for pages.
 */
package com.ll.llgame.module.game_detail.contract;

import com.chad.library.adapter.base.PageCallback;
import com.proto.model.GameProto;

/**
 * The comment tab (Q&A plus comments) and its presenter.
 */
public interface GameDetailCommentContract {

    interface View {
        void reload();
    }

    interface Presenter {
        void attachView(View view);

        void detachView();

        void setSoftData(GameProto.SoftData info);

        void loadData(int index, int pageSize, PageCallback callback);
    }
}
