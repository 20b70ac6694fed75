/*
 * A list row that carries only the divider's text; it always reports view type 2.
 */
package com.ll.llgame.module.reservation.model;

import com.chad.library.adapter.base.entity.BaseItem;

/**
 * A divider row with its text (view type 2).
 */
public class ReservationDividerItem extends BaseItem {
    private String text;

    public String getText() {
        return text;
    }

    /**
     * Returns this so the text can be set while the item is built.
     */
    public ReservationDividerItem setText(String text) {
        this.text = text;
        return this;
    }

    @Override
    public int getItemType() {
        // Must match case 2 in ReservationListAdapter, which creates the divider holder.
        return 2;
    }
}
