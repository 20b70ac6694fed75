/*
 * Holds the server's MineInfo, or null, and passes its fields through, with view type 3001. Call
 * hasUserInfo before any other getter: each of those dereferences mMineInfo and throws a
 * NullPointerException when it is null.
 */
package com.ll.llgame.module.main.model;

import com.chad.library.adapter.base.entity.BaseItem;
import com.proto.message.MineProto;

/**
 * The header row of the "mine" page. Without the server's user info (logged out, or the request
 * failed) the header shows the default values.
 */
public class MineHeaderData extends BaseItem {
    public static final int TYPE_MINE_HEADER = 3001;

    /**
     * Null until setMineInfo is called; setMineInfo(null) puts the header back into the
     * no-user-info state.
     */
    private MineProto.MineInfo mMineInfo;

    public MineHeaderData setMineInfo(MineProto.MineInfo mineInfo) {
        mMineInfo = mineInfo;
        return this;
    }

    public boolean hasUserInfo() {
        return mMineInfo != null;
    }

    public int getVipLevel() {
        return mMineInfo.getVipLevel();
    }

    public int getGrowthValue() {
        return mMineInfo.getGrowthValue();
    }

    public int getVoucherCount() {
        return mMineInfo.getVoucherCount();
    }

    public int getGiftCount() {
        return mMineInfo.getGiftCount();
    }

    public int getReservationCount() {
        return mMineInfo.getReservationCount();
    }

    public long getBalance() {
        return mMineInfo.getBalance();
    }

    public int getCreditState() {
        return mMineInfo.getCreditState();
    }

    public double getCreditAmount() {
        return mMineInfo.getCreditAmount();
    }

    @Override
    public int getItemType() {
        return TYPE_MINE_HEADER;
    }
}
