package com.ll.llgame.module.exchange.model;

import com.chad.library.adapter.base.entity.BaseItem;
import com.proto.model.ExchangeProto;
import com.proto.model.GameProto;

/**
 * One row of an account's detail list: the game on top, or the listing's title and price; or an
 * account for sale in the exchange list (view type 4001).
 */
public class ExchangeItem extends BaseItem {
    public static final int TYPE_TOP = 1;
    public static final int TYPE_INFO = 2;

    private final int mType;
    /**
     * Both rows of one account hold the same detail object.
     */
    private final ExchangeProto.AccountDetail mDetail;

    /**
     * type is TYPE_TOP or TYPE_INFO here; the adapter picks the row layout by it.
     */
    public ExchangeItem(int type, ExchangeProto.AccountDetail detail) {
        mType = type;
        mDetail = detail;
    }

    public ExchangeProto.AccountDetail getDetail() {
        return mDetail;
    }

    /**
     * Null when the detail has no soft data, so callers check before reading the game.
     */
    public GameProto.SoftData getSoftData() {
        return mDetail.hasSoftData() ? mDetail.getSoftData() : null;
    }

    @Override
    public int getItemType() {
        return mType;
    }
}
