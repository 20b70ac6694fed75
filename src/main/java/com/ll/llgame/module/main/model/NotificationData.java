/*
 * A list cell of view type 3002 whose notices callers fill through the list returned by
 * getNotices.
 */
package com.ll.llgame.module.main.model;

import com.chad.library.adapter.base.entity.BaseItem;
import com.game.proto.NoticeProto;

import java.util.ArrayList;
import java.util.List;

/**
 * A home-page cell: the notice lines that NotificationViewHolder flips through.
 */
public class NotificationData extends BaseItem {
    public static final int TYPE_NOTIFICATION = 3002;

    /**
     * Created empty and never reassigned, so every caller shares and edits this one list.
     */
    private List<NoticeProto.Notice> mNotices = new ArrayList<>();

    public List<NoticeProto.Notice> getNotices() {
        return mNotices;
    }

    @Override
    public int getItemType() {
        return TYPE_NOTIFICATION;
    }
}
