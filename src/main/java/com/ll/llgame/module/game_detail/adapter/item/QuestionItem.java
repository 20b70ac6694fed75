/*
 * Wraps one ActivityInfo for a row of the activities tab; the info is fixed at construction, and
 * GameDetailActivityHolder reads its title and time.
 */
package com.ll.llgame.module.game_detail.adapter.item;

import com.chad.library.adapter.base.entity.BaseItem;
import com.proto.model.ActivityProto;

/**
 * A row of the activities-and-notices tab: one activity.
 */
public class QuestionItem extends BaseItem {
    public static final int TYPE = 7;

    private ActivityProto.ActivityInfo info;

    public QuestionItem(ActivityProto.ActivityInfo info) {
        this.info = info;
    }

    public ActivityProto.ActivityInfo getInfo() {
        return info;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
