package com.ll.llgame.module.main.model;

import com.chad.library.a.a.c.c_2;
import com.game.proto.NoticeProto;

import java.util.ArrayList;
import java.util.List;

/**
 * A home-page cell: the notice lines that NotificationViewHolder flips through.
 */
public class NotificationData extends c_2 {
    public static final int TYPE_NOTIFICATION = 3002;

    private List<NoticeProto.Notice> mNotices = new ArrayList<>();

    public List<NoticeProto.Notice> getNotices() {
        return mNotices;
    }

    @Override
    public int g() {
        return TYPE_NOTIFICATION;
    }
}
