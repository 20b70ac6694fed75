package com.ll.llgame.module.common.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.common.view.widget.GameListItemHolder;

/** The rows of a category's game list. */
public class CommonGameListAdapter extends c_2 {

    @Override
    protected d_2 b(ViewGroup parent, int viewType) {
        if (viewType == 20002) {
            return new GameListItemHolder<>(a(R.layout.holder_common_game_list_item, parent));
        }
        return null;
    }
}
