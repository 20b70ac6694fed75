/*
 * Supplies the row view holders for a game list on top of BaseQuickAdapter.
 */
package com.ll.llgame.module.common.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ll.llgame.R;
import com.ll.llgame.module.common.view.widget.GameListItemHolder;

/** The rows of a category's game list. */
public class CommonGameListAdapter extends BaseQuickAdapter {

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Only view type 20002 gets a holder, built on holder_common_game_list_item inflated for
        // parent; any other type returns null here.
        if (viewType == 20002) {
            return new GameListItemHolder<>(getItemView(R.layout.holder_common_game_list_item, parent));
        }
        return null;
    }
}
