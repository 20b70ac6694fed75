/*
 * A list row that holds one ReservationInfo and an int type; it always reports view type 1.
 * Setters return this for chaining.
 */
package com.ll.llgame.module.reservation.model;

import com.chad.library.adapter.base.entity.BaseItem;
import com.proto.game.ReservationProto;

/**
 * A reservation row (view type 1). type 1: the new-game reservation list, 2: any other list.
 */
public class ReservationListItem extends BaseItem {
    private ReservationProto.ReservationInfo reservationInfo;
    /**
     * Separate from getItemType: this value tells the holder which list the row belongs to, while
     * the view type is always 1.
     */
    private int type;

    public ReservationProto.ReservationInfo getReservationInfo() {
        return reservationInfo;
    }

    public ReservationListItem setReservationInfo(ReservationProto.ReservationInfo reservationInfo) {
        this.reservationInfo = reservationInfo;
        return this;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns this, so a row can be built in one expression.
     */
    public ReservationListItem setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public int getItemType() {
        // Must match case 1 in ReservationListAdapter, which creates the reservation row holder.
        return 1;
    }
}
