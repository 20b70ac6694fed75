/*
 * Loads paged question or answer lists through QuestionApi, with the choice fixed once by a
 * factory. Type 1 builds one QuestionItem per question, and type 2 builds one QuestionAnswerItem
 * per answer. Both load overloads dispatch on the type to loadQuestions or loadAnswers, and the
 * first overload starts at cursor 0. Each loader hands its items to the PageCallback and logs
 * failure codes. For code 1001 it shows the login dialog over the top activity; for other failures
 * it calls onFail. It also fails at once when the API call returns false.
 */
package com.ll.llgame.module.message.presenter;

import com.chad.library.adapter.base.entity.BaseItem;
import com.game.proto.CommentProto;
import com.game.proto.QuestionProto;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetResult;
import com.ll.llgame.api.QuestionApi;
import com.ll.llgame.module.message.model.QuestionAnswerItem;
import com.ll.llgame.module.message.model.QuestionItem;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.list.PagedPresenter;
import com.ll.llgame.view.widget.list.PagedPresenter.PageCallback;
import com.xxlib.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionAndAnswerPresenter extends PagedPresenter {

    /**
     * Only 1 or 2, because the constructor is private and only the two factories call it.
     */
    private int type; //1: 问题 2：回答

    private MyQuestionAndAnswerPresenter(int type) {
        this.type = type;
    }

    public static MyQuestionAndAnswerPresenter createQuestionPresenter() {
        return new MyQuestionAndAnswerPresenter(1);
    }

    public static MyQuestionAndAnswerPresenter createAnswerPresenter() {
        return new MyQuestionAndAnswerPresenter(2);
    }

    @Override
    protected void load(int page, PageCallback callback) {
        if (type == 1) {
            loadQuestions(0, page, callback);
        } else if (type == 2) {
            loadAnswers(0, page, callback);
        }
    }

    @Override
    protected void load(int page, int cursor, PageCallback callback) {
        if (type == 1) {
            loadQuestions(cursor, page, callback);
        } else if (type == 2) {
            loadAnswers(cursor, page, callback);
        }
    }

    private void loadQuestions(int cursor, int page, final PageCallback callback) {
        boolean suc = QuestionApi.getMyQuestions(cursor, page, new NetCallback() {
            @Override
            public void onSuccess(NetResult result) {
                // Missing data is handled as a failure.
                if (result == null || result.data == null) {
                    onFailure(result);
                    return;
                }

                QuestionProto.QuestionResponse response = (QuestionProto.QuestionResponse) result.data;
                List<BaseItem> items = new ArrayList<>();
                // Each question becomes one row, in list order; an empty list gives an empty page.
                for (CommentProto.Question q : response.getQuestionList().getQuestionsList()) {
                    items.add(new QuestionItem().setQuestion(q));
                }

                callback.onSuccess(items);
            }

            @Override
            public void onFailure(NetResult result) {
                Logger.log("MyQuestionAndAnswerPresenter", "requestMyQuestionError : " + result.getCode());
                // Code 1001 shows the login dialog and skips onFail, so the page callback gets no
                // result for that request.
                if (result.getCode() == 1001) {
                    DialogHelper.showLoginDialog(ActivityStack.getTopActivity());
                } else {
                    callback.onFail();
                }
            }

            @Override
            public void onProgress(int current, int total) {

            }
        });

        // A false return from getMyQuestions fails the page without waiting for the callback.
        if (!suc) {
            callback.onFail();
        }
    }

    private void loadAnswers(int cursor, int page, final PageCallback callback) {
        boolean suc = QuestionApi.getMyAnswers(cursor, page, new NetCallback() {
            @Override
            public void onSuccess(NetResult result) {
                if (result == null || result.data == null) {
                    onFailure(result);
                    return;
                }

                QuestionProto.QuestionResponse response = (QuestionProto.QuestionResponse) result.data;
                List<BaseItem> items = new ArrayList<>();
                // Answer groups are flattened. A group with three answers gives three rows that
                // share the group's question, and a group with no answers gives none.
                for (CommentProto.AnswerGroup group : response.getAnswerGroupList().getAnswerGroupsList()) {
                    for (CommentProto.ProtoAnswerUser a : group.getAnswersList()) {
                        // The setters chain because each one returns the item itself.
                        items.add(new QuestionAnswerItem().setAnswer(a).setQuestion(group.getQuestion()));
                    }
                }

                callback.onSuccess(items);
            }

            @Override
            public void onFailure(NetResult result) {
                Logger.log("MyQuestionAndAnswerPresenter", "requestMyAnswerError : " + result.getCode());
                // Handled the same way as in the questions loader: the login dialog for code 1001,
                // onFail for any other code.
                if (result.getCode() == 1001) {
                    DialogHelper.showLoginDialog(ActivityStack.getTopActivity());
                } else {
                    callback.onFail();
                }
            }

            @Override
            public void onProgress(int current, int total) {

            }
        });

        // A false return from getMyAnswers fails the page right away.
        if (!suc) {
            callback.onFail();
        }
    }
}
