/*
 * Loads paged private or system messages and marks them read. The message type is fixed at
 * creation by one of two factories: 0 for private rows and 3 for system rows. Each request wraps
 * its NetCallback in a NetCallbackWrapper together with the view's PageLifecycle, so setView must
 * run before any load or mark call. Marking read updates MessageUnreadManager, with type 0 mapped
 * to key 0 and type 3 mapped to key 2. Failures with code 1001 show the login dialog on the view's
 * activity.
 */
package com.ll.llgame.module.message.presenter;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.BaseItem;
import com.game.proto.MessageProto;
import com.game.proto.PrivateProto;
import com.proto.model.net.NetCallback;
import com.proto.model.net.NetResult;
import com.proto.model.net.NetCallbackWrapper;
import com.ll.llgame.R;
import com.ll.llgame.api.MessageApi;
import com.ll.llgame.account.MessageUnreadManager;
import com.ll.llgame.module.message.contract.MessageContract;
import com.ll.llgame.module.message.model.PrivateMessageItem;
import com.ll.llgame.module.message.model.SystemMessageItem;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.list.PagedPresenter;
import com.ll.llgame.view.widget.list.PagedPresenter.PageCallback;
import com.xxlib.utils.ToastUtils;
import com.xxlib.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息列表的 presenter
 */
public class MyMessagePresenter extends PagedPresenter {
    /**
     * Only ever 0 or 3, because the constructor is private and only the two factories call it. It
     * selects both the API list and the row class.
     */
    private int messageType;
    private final String tag = "MyMessagePresenter";
    /**
     * Set through setView. Every request method dereferences it, so it must be set before the
     * first call.
     */
    private MessageContract.MessageView view;
    private MyMessagePresenter(int type) {
        this.messageType = type;
    }

    public static MyMessagePresenter createNoticePresenter() {
        return new MyMessagePresenter(0);
    }

    public static MyMessagePresenter createSystemPresenter() {
        return new MyMessagePresenter(3);
    }

    /**
     * Starts from cursor 0; the other overload continues from the cursor it is given.
     */
    @Override
    protected void load(int page, PageCallback callback) {
        loadMessages(0, page, callback);
    }

    @Override
    protected void load(int page, int cursor, PageCallback callback) {
       loadMessages(cursor, page, callback);
    }

    /**
     * This loads a page of messages. setView must run first
     * because view.getRequest() is read here.
     */
    private void loadMessages(int cursor, int page, final PageCallback callback) {
        NetCallbackWrapper task = new NetCallbackWrapper(new NetCallback() {
            @Override
            public void onSuccess(NetResult result) {
                PrivateProto.PrivateResponse response = (PrivateProto.PrivateResponse) result.data;
                // A null response or a non-zero result is sent to onFailure, which logs any error
                // text and fails the page.
                if (response == null || response.getResult() != 0) {
                    onFailure(result);
                    return;
                }

                PrivateProto.PrivateList privateList = response.getPrivateList();
                List<BaseItem> items = new ArrayList<>();
                // A missing or empty list still calls onSuccess, with an empty item list.
                if (privateList != null && privateList.getMessagesCount() > 0) {
                    for (MessageProto.Message msg : privateList.getMessagesList()) {
                        // For example, with type 3 a page of five messages becomes five
                        // SystemMessageItem rows.
                        if (messageType == 0) {
                            items.add(new PrivateMessageItem(msg));
                        } else if (messageType == 3) {
                            items.add(new SystemMessageItem(msg));
                        }
                    }
                }
                callback.onSuccess(items);
            }

            @Override
            public void onFailure(NetResult result) {
                // The data can be null here, as when a success with no response is sent on to this
                // method, so it is null-checked before the error text is read.
                PrivateProto.PrivateResponse response = (PrivateProto.PrivateResponse) result.data;

                if (response != null && !TextUtils.isEmpty(response.getErrMsg())) {
                    Logger.log(tag, "mark message failed  errmsg : " + response.getErrMsg());
                }

                // Code 1001 opens the login dialog instead of calling onFail, which leaves the
                // page callback without a result.
                if (result.getCode() != 1001) {
                    callback.onFail();
                } else {
                    DialogHelper.showLoginDialog(view.getActivity());
                }
            }

            @Override
            public void onProgress(int current, int total) {

            }
        }, view.getRequest());

        // A false return fails the page at once rather than waiting for the callback.
        boolean success = MessageApi.getMessages(messageType, cursor, page, task);
        if (!success) {
            callback.onFail();
        }
    }


    public void setView(MessageContract.MessageView view) {
        this.view = view;
    }

    /**
     * Sends a read mark for one message id. When checkStatus is true, a successful mark also
     * clears this type's unread state. The loading indicator is hidden on every outcome, but this
     * method never shows one itself.
     */
    public void markMessageAsRead(long id, final boolean checkStatus) {
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(id);
        NetCallbackWrapper task = new NetCallbackWrapper(new NetCallback() {
            @Override
            public void onSuccess(NetResult result) {
                view.getActivity().hideLoading();
                PrivateProto.PrivateResponse response = (PrivateProto.PrivateResponse) result.data;
                if (response == null || response.getResult() != 0) {
                    onFailure(result);
                    return;
                }

                // Type 0 maps to unread key 0, and any other type (in practice 3) maps to key 2.
                if (checkStatus) {
                    if (messageType == 0) {
                        MessageUnreadManager.getInstance().markRead(0);
                    } else {
                        MessageUnreadManager.getInstance().markRead(2);
                    }
                }
            }

            @Override
            public void onFailure(NetResult result) {
                view.getActivity().hideLoading();
                // Apart from code 1001, which opens the login dialog, a failure logs any server
                // error text and toasts the no-network string.
                if (result.getCode() != 1001) {
                    PrivateProto.PrivateResponse response = (PrivateProto.PrivateResponse) result.data;
                    if (response != null && !TextUtils.isEmpty(response.getErrMsg())) {
                        Logger.log(tag, "mark all message failed  errmsg : " + response.getErrMsg());
                    }
                    ToastUtils.show(view.getActivity().getString(R.string.load_no_net));
                } else {
                    DialogHelper.showLoginDialog(view.getActivity());
                }
            }

            @Override
            public void onProgress(int current, int total) {

            }
        }, view.getRequest());

        // Marks the single id for this list's type. A false return hides the indicator and toasts
        // the no-network string.
        boolean suc = MessageApi.markRead(messageType, ids, 0, task);

        if (!suc) {
            view.getActivity().hideLoading();
            ToastUtils.show(view.getActivity().getString(R.string.load_no_net));
        }
    }

    /**
     * Shows a loading indicator labelled 标记中... and then asks the server to mark every message of
     * this type read. On success it hides the indicator, toasts, clears this type's unread state
     * and calls view.refresh().
     */
    public void markAllAsRead() {
        view.getActivity().showLoading(false, "标记中...", null);
        NetCallbackWrapper task = new NetCallbackWrapper(new NetCallback() {
            @Override
            public void onSuccess(NetResult result) {
                view.getActivity().hideLoading();
                PrivateProto.PrivateResponse response = (PrivateProto.PrivateResponse) result.data;
                if (response == null || response.getResult() != 0) {
                    onFailure(result);
                    return;
                }

                ToastUtils.show("标为已读成功");
                // Uses the same mapping as markMessageAsRead: type 0 stays 0, and type 3 becomes
                // 2.
                if (messageType == 0) {
                    MessageUnreadManager.getInstance().markRead(0);
                } else {
                    MessageUnreadManager.getInstance().markRead(2);
                }
                view.refresh();
            }

            @Override
            public void onFailure(NetResult result) {
                view.getActivity().hideLoading();
                if (result.getCode() != 1001) {
                    PrivateProto.PrivateResponse response = (PrivateProto.PrivateResponse) result.data;
                    if (response != null && !TextUtils.isEmpty(response.getErrMsg())) {
                        Logger.log(tag, "mark all message failed  errmsg : " + response.getErrMsg());
                    }
                    ToastUtils.show(view.getActivity().getString(R.string.load_no_net));
                } else {
                    DialogHelper.showLoginDialog(view.getActivity());
                }
            }

            @Override
            public void onProgress(int current, int total) {

            }
        }, view.getRequest());

        boolean suc = MessageApi.markAll(messageType, 1, task);

        if (!suc) {
            view.getActivity().hideLoading();
            ToastUtils.show(view.getActivity().getString(R.string.load_no_net));
        }
    }
}
