package com.ll.llgame.module.main.model;

import com.chad.library.a.a.c.c_2;
import com.proto.data.EntranceProto;

import java.util.ArrayList;
import java.util.List;

/**
 * A home-page cell: the row of quick entrances.
 */
public class QuickEntranceData extends c_2 {
    public static final int TYPE_QUICK_ENTRANCE = 3003;

    private List<EntranceProto.Entrance> mEntrances = new ArrayList<>();

    public List<EntranceProto.Entrance> getEntrances() {
        return mEntrances;
    }

    @Override
    public int g() {
        return TYPE_QUICK_ENTRANCE;
    }
}
