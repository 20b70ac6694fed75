package com.ll.llgame.view.widget.decoration.model;

import com.chad.library.a.a.c.c_2;

/**
 * Holds the empty-state text, image and text size. The defaults are read from shared configuration
 * when the entity is created; only the text can be changed afterwards.
 */
public class NoDataEntity extends c_2 {

    private String text = com.chad.library.a.a.d.a.c_2.a().c().a().a();
    private int imageResId = com.chad.library.a.a.d.a.c_2.a().c().a().b();
    /**
     * Used as a pixel size, since NoDataHolder applies it with COMPLEX_UNIT_PX.
     */
    private int textSize = com.chad.library.a.a.d.a.c_2.a().f();

    public NoDataEntity setText(String text) {
        this.text = text;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public int getTextSize() {
        return textSize;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public boolean f() {
        return false;
    }

    /**
     * A fixed value that every instance returns.
     */
    @Override
    public int g() {
        return 9999;
    }
}
