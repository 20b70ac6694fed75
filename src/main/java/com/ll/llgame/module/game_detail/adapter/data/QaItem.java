/*
 * Pairs one question, or none, with the game's SoftData for the Q&A row; the setters chain and
 * getItemType returns TYPE.
 */
package com.ll.llgame.module.game_detail.adapter.data;

import com.chad.library.adapter.base.entity.BaseItem;
import com.game.proto.CommentProto;
import com.proto.model.GameProto;

/**
 * The Q&A row of the comment tab: one question of the game, or none.
 */
public class QaItem extends BaseItem {
    public static final int TYPE = 1;

    /**
     * Stays null when no question is set, so readers must check it before use.
     */
    private CommentProto.QuestionInfo qaData;
    private GameProto.SoftData appInfo;

    public CommentProto.QuestionInfo getQaData() {
        return qaData;
    }

    public QaItem setQaData(CommentProto.QuestionInfo qaData) {
        this.qaData = qaData;
        return this;
    }

    public GameProto.SoftData getAppInfo() {
        return appInfo;
    }

    public QaItem setAppInfo(GameProto.SoftData appInfo) {
        this.appInfo = appInfo;
        return this;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
