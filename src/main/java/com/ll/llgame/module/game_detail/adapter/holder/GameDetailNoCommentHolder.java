/*
 * Binds the empty-comments row and stretches it so the list fills the RecyclerView's height. On
 * the next pre-draw it adds up the heights and margins of the laid-out rows above it. It subtracts
 * that total and a fixed spacing from the parent's height, and sets the result as the row's
 * minimum height.
 */
package com.ll.llgame.module.game_detail.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ll.llgame.R;
import com.ll.llgame.module.game_detail.adapter.data.EmptyItem;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.log.Logger;

/**
 * 让评论为空的 item 填充 RecyclerView 的剩余高度
 */
public class GameDetailNoCommentHolder extends BaseViewHolder<EmptyItem> {

  private TextView emptyTipsText;

  public GameDetailNoCommentHolder(View itemView) {
    super(itemView);
    emptyTipsText = itemView.findViewById(R.id.tv_no_data_tips);
  }

  @Override
  public void setData(EmptyItem item) {
    super.setData(item);

    itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        RecyclerView parent = (RecyclerView) itemView.getParent();
        int parentHeight = parent.getHeight();

        Logger.log("GameDetailNoCommentHolder", "parent height : " + parentHeight);

        int pos = getAdapterPosition();

        if (pos > 0) {//前面还有其他 item
          int itemHeight = 0;
          for (int index = 0; index < pos; index++) {
            // The item at that adapter position; one scrolled off screen has no view and is skipped.
            View child = parent.getLayoutManager().findViewByPosition(index);
            if (child == null) {
              continue;
            }
            // The first row counts a 15dp margin and later ones count 10dp. Example at density 2,
            // with pos 2 and rows of 200 and 100px: 230 + 120 = 350, minus 40 of spacing, so a
            // 1000px parent gives 610. The result can be negative when the rows above overflow the
            // parent.
            int margin = index == 0 ?
              DensityUtils.dip2px(mContext, 15) : DensityUtils.dip2px(mContext, 10);
            itemHeight += (child.getHeight() + margin);
          }

          int spaceHeight = DensityUtils.dip2px(mContext, 10) * 2;
          itemHeight = parentHeight - itemHeight - spaceHeight;

          Logger.log("GameDetailNoCommentHolder", "itemHeight : " + itemHeight);

          itemView.setMinimumHeight(itemHeight);
        } else {//位于列表第一项
          int itemHeight = parentHeight - DensityUtils.dip2px(mContext, 25);
          Logger.log("GameDetailNoCommentHolder", "itemHeight : " + parentHeight);
          itemView.setMinimumHeight(itemHeight);
        }

        // The listener is removed after one pass, so the height is computed once per bind.
        itemView.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
      }
    });
    emptyTipsText.setText(item.getTips());
  }
}
