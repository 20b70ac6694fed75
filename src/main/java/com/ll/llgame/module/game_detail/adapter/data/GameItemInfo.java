package com.ll.llgame.module.game_detail.adapter.data;

import com.proto.model.GameProto;

/**
 * A recommended game of the open-server remind-me panel.
 */
public class GameItemInfo {
    private final GameProto.SoftData softData;

    /**
     * softData must not be null, because every getter below dereferences it.
     */
    public GameItemInfo(GameProto.SoftData softData) {
        this.softData = softData;
    }

    public GameProto.SoftData getSoftData() {
        return softData;
    }

    public String getIconUrl() {
        // An unset protobuf message reads as its default instance, so a missing icon gives an
        // empty URL rather than throwing.
        return softData.getBase().getIcon().getUrl();
    }

    public String getAppName() {
        return softData.getBase().getAppName();
    }

    /** The discount rate when the game is discounted (below 1), otherwise 0. */
    public float getDiscount() {
        // Reading the rate before hasDiscountInfo is harmless, because an unset message gives the
        // default 0.
        float discount = softData.getDiscountInfo().getDiscount();
        // For example, 0.8 is returned as it is, while 1.0 or an absent discount gives 0.
        return softData.hasDiscountInfo() && discount < 1 ? discount : 0;
    }

    public String getServerInfo() {
        return softData.getServerInfo().getServerName();
    }
}
