package com.ll.llgame.module.exchange.presenter;

import com.chad.library.adapter.base.entity.BaseItem;
import com.chad.library.adapter.base.PageCallback;
import com.ll.llgame.module.exchange.contract.AccountDetailContract;
import com.ll.llgame.module.exchange.model.ExchangeItem;
import com.ll.llgame.module.exchange.request.ExchangeRequests;
import com.proto.model.ExchangeProto;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetResult;
import com.xxlib.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one account for sale (queryItem: the reply is its ExchangeProto.AccountDetail), buys it
 * (queryOrder: the reply is the page to go on to), loads the VIP tips (queryAll: the reply is the
 * tips as JSON text) and sends a counter-offer (submitItemDetail). A failed request reaches the
 * view as onRequestError with the request's error code.
 */
public class AccountDetailPresenter implements AccountDetailContract.IPresenter {
    private AccountDetailContract.IView mView;
    /**
     * The last loaded detail; commitCounterOffer needs it and does nothing until it is set.
     */
    private ExchangeProto.AccountDetail mDetail;

    /** The flags choose what the screen shows around the list; the requests are the same. */
    public AccountDetailPresenter(boolean showCounterOffer, int jumpFrom, boolean showShare) {
    }

    @Override
    public void attachView(AccountDetailContract.IView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void requestData(boolean isFromOrder, long orderNumber, final PageCallback<BaseItem> callback) {
        boolean sent = ExchangeRequests.queryItem(orderNumber, new Callback() {
            @Override
            public void onSuccess(NetResult result) {
                // A reply after detachView is dropped, and the list callback is not told either.
                if (mView == null) {
                    return;
                }
                // A reply of another type, or a null one, takes the failure path so the list still
                // gets onFailure.
                if (!(result.data instanceof ExchangeProto.AccountDetail)) {
                    onFailure(result);
                    return;
                }
                mDetail = (ExchangeProto.AccountDetail) result.data;
                mView.showAccountDetail(mDetail);
                List<BaseItem> items = new ArrayList<>();
                // The game row goes first, then title and price; both rows share this detail.
                items.add(new ExchangeItem(ExchangeItem.TYPE_TOP, mDetail));
                items.add(new ExchangeItem(ExchangeItem.TYPE_INFO, mDetail));
                callback.onSuccess(items);
            }

            @Override
            public void onFailure(NetResult result) {
                if (mView == null) {
                    return;
                }
                // The list is told first, then the shared handler passes the error code to the
                // view.
                callback.onFailure();
                super.onFailure(result);
            }
        });
        // An unsent request gets no callback, so the list is failed here; the view gets no error
        // for it.
        if (!sent) {
            callback.onFailure();
        }
    }

    @Override
    public void buy(long orderNumber) {
        ExchangeRequests.queryOrder(orderNumber, new Callback() {
            @Override
            public void onSuccess(NetResult result) {
                if (mView != null) {
                    mView.jumpTo((ExchangeProto.JumpData) result.data);
                }
            }
        });
    }

    @Override
    public void requestVipTips() {
        boolean sent = ExchangeRequests.queryAll(new Callback() {
            @Override
            public void onSuccess(NetResult result) {
                if (mView == null) {
                    return;
                }
                try {
                    // String.valueOf turns a null reply into "null", which fails to parse and ends
                    // in onVipTipsFailed.
                    mView.onVipTipsLoaded(new JSONObject(String.valueOf(result.data)));
                } catch (JSONException e) {
                    mView.onVipTipsFailed();
                }
            }

            @Override
            public void onFailure(NetResult result) {
                if (mView != null) {
                    mView.onVipTipsFailed();
                }
            }
        });
        // An unsent request gets no callback, so the failure is reported here.
        if (!sent && mView != null) {
            mView.onVipTipsFailed();
        }
    }

    /** The offer is for the loaded account: its game, the price offered and the count. */
    @Override
    public void commitCounterOffer(long price, int count) {
        if (mDetail == null) {
            return;
        }
        // App id and price are cast to int, so values past the int range wrap; a detail without
        // soft data sends protobuf's default app id, 0.
        ExchangeRequests.submitItemDetail((int) mDetail.getSoftData().getAppId(), (int) price, count,
                mDetail.getTitle(), new Callback() {
                    @Override
                    public void onSuccess(NetResult result) {
                        if (mView != null) {
                            // The toast shows only while a view is attached.
                            ToastUtils.show("还价已提交");
                        }
                    }
                });
    }

    /** Tells the view of a failed request. */
    private abstract class Callback implements NetCallback {
        @Override
        public void onFailure(NetResult result) {
            if (mView != null) {
                // The message is left null; the code is the result's, or 0 when there is no
                // result.
                mView.onRequestError(null, result != null ? result.getCode() : 0);
            }
        }

        @Override
        public void onProgress(int current, int total) {
        }
    }
}
