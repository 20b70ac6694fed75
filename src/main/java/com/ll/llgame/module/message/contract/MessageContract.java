/*
 * Declares the callbacks a message presenter needs from its page: its page lifecycle, its host
 * activity and a list refresh.
 */
package com.ll.llgame.module.message.contract;

import com.proto.model.net.PageLifecycle;
import com.ll.llgame.view.activity.BaseActivity;

public interface MessageContract {
    public interface MessageView {
        PageLifecycle getRequest();

        BaseActivity getActivity();

        void refresh();
    }
}
