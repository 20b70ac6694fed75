/*
 * A list cell of view type 3003 holding the entrances, which callers add through the list returned
 * by getEntrances.
 */
package com.ll.llgame.module.main.model;

import com.chad.library.adapter.base.entity.BaseItem;
import com.proto.data.EntranceProto;

import java.util.ArrayList;
import java.util.List;

/**
 * A home-page cell: the row of quick entrances.
 */
public class QuickEntranceData extends BaseItem {
    public static final int TYPE_QUICK_ENTRANCE = 3003;

    /**
     * Created empty and never reassigned, so getEntrances always returns the same live list.
     */
    private List<EntranceProto.Entrance> mEntrances = new ArrayList<>();

    public List<EntranceProto.Entrance> getEntrances() {
        return mEntrances;
    }

    @Override
    public int getItemType() {
        return TYPE_QUICK_ENTRANCE;
    }
}
