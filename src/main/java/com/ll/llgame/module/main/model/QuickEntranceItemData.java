/*
 * Holds a single entrance, set through the chainable setEntrance, and reports view type 3004 so
 * the adapter can choose its view.
 */
package com.ll.llgame.module.main.model;

import com.chad.library.adapter.base.entity.BaseItem;
import com.proto.data.EntranceProto;

/**
 * One entrance in the quick-entrance row.
 */
public class QuickEntranceItemData extends BaseItem {
    public static final int TYPE_QUICK_ENTRANCE_ITEM = 3004;

    /**
     * Null until setEntrance is called.
     */
    private EntranceProto.Entrance mEntrance;

    public QuickEntranceItemData setEntrance(EntranceProto.Entrance entrance) {
        mEntrance = entrance;
        return this;
    }

    @Override
    public int getItemType() {
        return TYPE_QUICK_ENTRANCE_ITEM;
    }
}
