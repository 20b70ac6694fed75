/*
 * A list cell of view type 3005 whose rows callers add through the list returned by
 * getContentList.
 */
package com.ll.llgame.module.main.model;

import com.chad.library.adapter.base.entity.BaseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A home-page cell: a nested list of content rows.
 */
public class ContentListData extends BaseItem {
    public static final int TYPE_CONTENT_LIST = 3005;

    /**
     * Starts empty and is never replaced, so each getter call returns the same live list.
     */
    private List<BaseItem> mContentList = new ArrayList<>();

    public List<BaseItem> getContentList() {
        return mContentList;
    }

    @Override
    public int getItemType() {
        return TYPE_CONTENT_LIST;
    }
}
