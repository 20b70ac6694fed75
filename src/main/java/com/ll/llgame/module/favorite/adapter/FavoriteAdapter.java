/*
 * Builds the row holders for the favorites list: onCreateDefViewHolder inflates a layout for each
 * known view type and wraps it in the matching holder.
 */
package com.ll.llgame.module.favorite.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ll.llgame.R;
import com.ll.llgame.module.common.view.widget.GameListItemHolder;
import com.ll.llgame.module.main.view.widget.AccountGoodsHolder;

/**
 * @description 收藏的adapter
 */
public class FavoriteAdapter extends BaseQuickAdapter {

  @Override
  protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case 4001:
        return new AccountGoodsHolder(getItemView(R.layout.holder_account_goods, parent));
      case 20002:
        return new GameListItemHolder<>(getItemView(R.layout.holder_common_game_list_item, parent));
      // Any other view type gets no holder; only 4001 and 20002 are mapped.
      default:
        return null;
    }
  }

}
