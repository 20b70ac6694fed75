package com.ll.llgame.module.main.model;

import com.chad.library.a.a.c.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * A home-page cell: a nested list of content rows.
 */
public class ContentListData extends c_2 {
    public static final int TYPE_CONTENT_LIST = 3005;

    private List<c_2> mContentList = new ArrayList<>();

    public List<c_2> getContentList() {
        return mContentList;
    }

    @Override
    public int g() {
        return TYPE_CONTENT_LIST;
    }
}
