/*
 * Keeps one view from attachView to detachView; submit builds an OrderData from the rating type
 * and order number, sends it with the content, and reports the answer to the view through a
 * wrapper tied to the view's page.
 */
package com.ll.llgame.module.exchange.presenter;

import com.ll.llgame.module.exchange.contract.ExchangeContract;
import com.ll.llgame.module.exchange.request.ExchangeRequests;
import com.proto.gen.ProtoDefs;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetCallbackWrapper;
import com.proto.model.net.NetResult;

/**
 * Sends the rating of a finished trade (submitWithNote: the order and the rating, with the reason
 * as the note) and tells the view how it went.
 */
public class AccountCommentPresenter implements ExchangeContract.CommentPresenter {
    private ExchangeContract.CommentView mView;

    @Override
    public void attachView(ExchangeContract.CommentView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void submit(String orderNum, int type, String content) {
        // With no view there is nothing to report to, and mView.getNetCallback below would fail.
        if (mView == null) {
            return;
        }
        ProtoDefs.OrderData.Builder order = ProtoDefs.OrderData.newBuilder().setType(type);
        // Protobuf builder setters reject null, so a null order number is left unset.
        if (orderNum != null) {
            order.setOrderNum(orderNum);
        }
        NetCallback callback = new NetCallbackWrapper(new NetCallback() {
            @Override
            public void onSuccess(NetResult result) {
                // The view may detach before the answer arrives.
                if (mView != null) {
                    mView.onSubmitSuccess();
                }
            }

            @Override
            public void onFailure(NetResult result) {
                if (mView != null) {
                    mView.onSubmitFailed(result);
                }
            }

            @Override
            public void onProgress(int current, int total) {
            }
        }, mView.getNetCallback());
        // A false return means nothing was sent; the view then gets onSubmitFailed with a null
        // result.
        if (!ExchangeRequests.submitWithNote(order.build(), content, callback)) {
            mView.onSubmitFailed(null);
        }
    }
}
