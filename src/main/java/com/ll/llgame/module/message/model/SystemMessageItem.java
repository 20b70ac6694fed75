/*
 * Row for one system message, item type 6, created when the message presenter's type is 3.
 */
package com.ll.llgame.module.message.model;

import com.game.proto.MessageProto;

public class SystemMessageItem extends BaseMessageItem {
    public SystemMessageItem(MessageProto.Message message) {
        super(message);
    }

    @Override
    public int getItemType() {
        return 6;
    }
}
