package com.ll.llgame.module.exchange.contract;

import com.chad.library.adapter.base.entity.BaseItem;
import com.chad.library.adapter.base.PageCallback;
import com.proto.model.ExchangeProto;

import org.json.JSONObject;

/**
 * One account for sale: its detail, buying it, the VIP tips and a counter-offer.
 */
public interface AccountDetailContract {

    interface IView {
        void jumpTo(ExchangeProto.JumpData jumpData);

        void onRequestError(String msg, int code);

        void setBottomLayoutVisibility(int visibility);

        void showAccountDetail(ExchangeProto.AccountDetail detail);

        /**
         * Gets the tips already parsed from the reply text; onVipTipsFailed covers both a failed
         * request and text that is not JSON.
         */
        void onVipTipsLoaded(JSONObject json);

        void onVipTipsFailed();

        void shareTo(int channel);
    }

    interface IPresenter {
        void attachView(IView view);

        /** Loads the detail; the rows of the list go to the callback. */
        void requestData(boolean isFromOrder, long orderNumber, PageCallback<BaseItem> callback);

        void buy(long orderNumber);

        void requestVipTips();

        /**
         * The offer goes out only once a detail has loaded; before that the presenter drops it.
         */
        void commitCounterOffer(long price, int count);

        void detachView();
    }
}
