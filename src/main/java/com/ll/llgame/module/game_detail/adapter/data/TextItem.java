package com.ll.llgame.module.game_detail.adapter.data;

import com.chad.library.a.a.c.c_2;

/**
 * A row of plain text.
 */
public class TextItem extends c_2 {
    public static final int TYPE = 5;

    private CharSequence text;

    public TextItem(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    @Override
    public int g() {
        return TYPE;
    }
}
