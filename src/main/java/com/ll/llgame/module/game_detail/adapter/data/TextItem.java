/*
 * Row holding a CharSequence, so styled text such as spans is shown as given; the text is fixed at
 * construction.
 */
package com.ll.llgame.module.game_detail.adapter.data;

import com.chad.library.adapter.base.entity.BaseItem;

/**
 * A row of plain text.
 */
public class TextItem extends BaseItem {
    public static final int TYPE = 5;

    private CharSequence text;

    public TextItem(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
