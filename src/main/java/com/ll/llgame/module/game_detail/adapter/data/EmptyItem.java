/*
 * Row shown in place of comments, carrying the hint text to display; getItemType gives TYPE so the
 * adapter picks its layout.
 */
package com.ll.llgame.module.game_detail.adapter.data;

import com.chad.library.adapter.base.entity.BaseItem;

/**
 * The row shown when a game has no comments.
 */
public class EmptyItem extends BaseItem {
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
    public int getItemType() {
        return TYPE;
    }
}
