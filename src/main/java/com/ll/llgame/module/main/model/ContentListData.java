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

    public ContentListData setContentList(List<c_2> contentList) {
        mContentList = contentList;
        return this;
    }

    public List<c_2> getContentList() {
        return mContentList;
    }

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public boolean e() {
        return false;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public int g() {
        return TYPE_CONTENT_LIST;
    }
}
