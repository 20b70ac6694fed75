package com.ll.llgame.module.game_detail.adapter.data;

import com.chad.library.a.a.c.c_2;

/**
 * The row shown when a game has no comments.
 */
public class EmptyItem extends c_2 {
    public static final int TYPE = 4;

    private String tips;

    public String getTips() {
        return tips;
    }

    public EmptyItem setTips(String tips) {
        this.tips = tips;
        return this;
    }

    @Override
    public int g() {
        return TYPE;
    }
}
