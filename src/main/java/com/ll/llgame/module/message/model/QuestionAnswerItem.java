/*
 * Row that pairs one answer with the question it belongs to, item type 5. The answers presenter
 * fills both through the chained setters, once for each answer in every answer group.
 */
package com.ll.llgame.module.message.model;

import com.chad.library.adapter.base.entity.BaseItem;
import com.game.proto.CommentProto;

public class QuestionAnswerItem extends BaseItem {
    private CommentProto.ProtoAnswerUser answer;

    public CommentProto.ProtoAnswerUser getAnswer() {
        return answer;
    }

    public QuestionAnswerItem setAnswer(CommentProto.ProtoAnswerUser answer) {
        this.answer = answer;
        return this;
    }

    public CommentProto.Question getQuestion() {
        return question;
    }

    public QuestionAnswerItem setQuestion(CommentProto.Question question) {
        this.question = question;
        return this;
    }

    /**
     * Holds the answer group's question, so every answer taken from one group carries that same
     * question.
     */
    public CommentProto.Question question;

    @Override
    public int getItemType() {
        return 5;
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
