/*
 * Row for one private message, item type 1, created when the message presenter's type is 0.
 */
package com.ll.llgame.module.message.model;

import com.game.proto.MessageProto;

public class PrivateMessageItem extends BaseMessageItem {

    public PrivateMessageItem(MessageProto.Message message) {
        super(message);
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
