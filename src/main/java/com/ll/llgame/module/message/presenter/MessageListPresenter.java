/*
 * Loads paged notice lists from BoardApi and turns each notice into a MessageItem row for the
 * paging base class. Both load overloads go through loadMessages, and the first one starts from
 * cursor 0. A response result of 0 delivers the items. Non-zero results, failed requests and a
 * false return from the request call end in the page callback's onFail. Failures with code 1001
 * are the exception: they show the login dialog over the top activity instead.
 */
package com.ll.llgame.module.message.presenter;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.BaseItem;
import com.game.proto.NoticeProto;
import com.game.proto.SystemProto;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetResult;
import com.ll.llgame.request.BoardApi;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.module.message.model.MessageItem;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.list.PagedPresenter;
import com.ll.llgame.view.widget.list.PagedPresenter.PageCallback;
import com.xxlib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageListPresenter extends PagedPresenter {
    private void loadMessages(int cursor, int page, final PageCallback callback) {
        boolean loadSuc = BoardApi.getMessages(cursor, page, new NetCallback() {
            @Override
            public void onSuccess(NetResult result) {
                // A null result or missing data goes to onFailure, where a null result would fail on
                // getCode().
                if (result == null || result.data == null) {
                    onFailure(result);
                    return;
                }

                SystemProto.SystemResponse response = (SystemProto.SystemResponse) result.data;
                // Result 0 is success. An empty notice list gives an empty item list, which is
                // still passed to onSuccess.
                if (response.getResult() == 0) {
                    SystemProto.NoticeList noticeList = response.getNoticeList();
                    List<BaseItem> items = new ArrayList<>();
                    for (NoticeProto.Notice n : noticeList.getNoticesList()) {
                        items.add(new MessageItem().setMessage(n));
                    }
                    callback.onSuccess(items);
                } else {
                    // The server's error text is toasted only when it is present; the page fails
                    // either way.
                    if (!TextUtils.isEmpty(response.getErrMsg())) {
                        ToastUtils.show(response.getErrMsg());
                    }
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(NetResult result) {
                // With code 1001 onFail is not called, so the paging callback gets no result for
                // this request.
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

        // When getMessages returns false, the page is failed here without waiting for the network
        // callback.
        if (!loadSuc) {
            callback.onFail();
        }
    }

    @Override
    protected void load(int page, PageCallback callback) {
        loadMessages(0, page, callback);
    }

    @Override
    protected void load(int page, int cursor, PageCallback callback) {
        loadMessages(cursor, page, callback);
    }
}
