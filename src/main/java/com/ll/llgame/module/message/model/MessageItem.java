/*
 * List row that wraps one notice. The notice list presenter builds one for each notice in a page,
 * and the row has a chainable checked flag that starts false.
 */
package com.ll.llgame.module.message.model;

import com.chad.library.adapter.base.entity.BaseItem;
import com.game.proto.NoticeProto;

public class MessageItem extends BaseItem {

    public boolean isChecked() {
        return checked;
    }

    public MessageItem setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    private boolean checked = false;

    public NoticeProto.Notice getMessage() {
        return message;
    }

    public MessageItem setMessage(NoticeProto.Notice message) {
        this.message = message;
        return this;
    }

    private NoticeProto.Notice message;

    @Override
    public int getItemType() {
        // Type 2 differs from the private (1), question (4), answer (5) and system (6) rows in
        // this module.
        return 2;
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
