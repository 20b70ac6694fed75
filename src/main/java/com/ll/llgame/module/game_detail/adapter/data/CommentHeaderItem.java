/*
 * Holds the data of the comment list's header row: a title, the text of the current sort option, a
 * map from option strings to integers, and the listener a DropDownPopup reports to. Each setter
 * returns the item, so a caller can build it in one chained expression, and getItemType hands the
 * adapter TYPE to pick the row layout.
 */
package com.ll.llgame.module.game_detail.adapter.data;

import com.chad.library.adapter.base.entity.BaseItem;
import com.ll.llgame.module.game_detail.widget.DropDownPopup;

import java.util.Map;

/**
 * The title row of the comment list, with the sort chooser.
 */
public class CommentHeaderItem extends BaseItem {
    /**
     * View type of this row; it must stay distinct from the other row TYPE values here (1 to 7),
     * or rows would share a layout.
     */
    public static final int TYPE = 2;

    private String title;
    /**
     * Text of the current sort option; null until setSelected is called.
     */
    private String selected;
    private Map<String, Integer> selectMap;
    private DropDownPopup.SelectListener selectListener;

    public String getTitle() {
        return title;
    }

    public CommentHeaderItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSelected() {
        return selected;
    }

    public CommentHeaderItem setSelected(String selected) {
        this.selected = selected;
        return this;
    }

    public Map<String, Integer> getSelectMap() {
        return selectMap;
    }

    public CommentHeaderItem setSelectMap(Map<String, Integer> selectMap) {
        this.selectMap = selectMap;
        return this;
    }

    public DropDownPopup.SelectListener getSelectListener() {
        return selectListener;
    }

    public CommentHeaderItem setSelectListener(DropDownPopup.SelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
