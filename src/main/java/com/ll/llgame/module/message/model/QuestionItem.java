/*
 * Row that holds one question, item type 4. The questions presenter builds one for each question
 * in a response page and sets it through the chainable setter, which returns this item.
 */
package com.ll.llgame.module.message.model;

import com.chad.library.adapter.base.entity.BaseItem;
import com.game.proto.CommentProto;

public class QuestionItem extends BaseItem {
    private CommentProto.Question question;

    public CommentProto.Question getQuestion() {
        return question;
    }

    public QuestionItem setQuestion(CommentProto.Question question) {
        this.question = question;
        return this;
    }

    @Override
    public int getItemType() {
        return 4;
    }

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public boolean f() {
        return false;
    }
}
