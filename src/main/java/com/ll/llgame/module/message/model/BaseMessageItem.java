package com.ll.llgame.module.message.model;

import com.chad.library.adapter.base.entity.BaseItem;
import com.game.proto.MessageProto;

/**
 * Shared base for private and system message rows; subclasses only choose the item type returned
 * by getItemType().
 */
public abstract class BaseMessageItem extends BaseItem {

    public MessageProto.Message getMessage() {
        return message;
    }

    public void setMessage(MessageProto.Message message) {
        this.message = message;
    }

    private MessageProto.Message message;

    public BaseMessageItem() {

    }

    /**
     * The message may be null here; getMessage() then returns null until setMessage is called.
     */
    public BaseMessageItem(MessageProto.Message msg) {
        this.message = msg;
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
