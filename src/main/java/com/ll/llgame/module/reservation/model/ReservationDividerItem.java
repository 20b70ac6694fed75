package com.ll.llgame.module.reservation.model;

import com.chad.library.a.a.c.c_2;

/**
 * A divider row with its text (view type 2).
 */
public class ReservationDividerItem extends c_2 {
    private String text;

    public String getText() {
        return text;
    }

    public ReservationDividerItem setText(String text) {
        this.text = text;
        return this;
    }

    @Override
    public int g() {
        return 2;
    }
}
