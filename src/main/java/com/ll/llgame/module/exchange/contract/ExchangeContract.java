package com.ll.llgame.module.exchange.contract;

import com.proto.model.net.NetResult;
import com.proto.model.net.PageLifecycle;

/**
 * Rating a finished trade: the view and its presenter.
 */
public interface ExchangeContract {

    interface CommentView {
        void onSubmitSuccess();

        /**
         * result is null when the request could not be sent at all.
         */
        void onSubmitFailed(NetResult result);

        /** The page the rating request belongs to; its answer is dropped once the page is gone. */
        PageLifecycle getNetCallback();
    }

    interface CommentPresenter {
        void attachView(CommentView view);

        /** type: 1 good, 2 bad; content is the reason of a bad rating. */
        void submit(String orderNum, int type, String content);

        /**
         * After this no answer reaches the view; a request still in flight is dropped.
         */
        void detachView();
    }
}
