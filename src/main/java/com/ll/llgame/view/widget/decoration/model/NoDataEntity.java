/*
 * Describes an empty-state list row; NoDataHolder reads its text, image resource and pixel text
 * size when it binds.
 */
package com.ll.llgame.view.widget.decoration.model;

import com.chad.library.adapter.base.entity.BaseItem;
import com.chad.library.adapter.base.state.StateViewSettings;

public class NoDataEntity extends BaseItem {

    /**
     * Defaults are read from the shared StateViewSettings when the entity is created. Only the
     * text can be replaced, through a setter that returns this for chaining.
     */
    private String text = StateViewSettings.getInstance().getStateViews().getEmpty().getText();
    private int imageResId = StateViewSettings.getInstance().getStateViews().getEmpty().getImageRes();
    private int textSize = StateViewSettings.getInstance().getTextSize();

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

    @Override
    public int getItemType() {
        // Every instance reports the same fixed item type.
        return 9999;
    }
}
