/*
 * Binds a section title row. It holds the title text, optional left and right entrances each with
 * its own text and click listener, a divider shown only with the right entrance, a bottom margin
 * and an optional background color. Visibility and margin are set on every bind, so a recycled row
 * does not keep the earlier item's entrances, divider or spacing.
 */
package com.ll.llgame.module.game_detail.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ll.llgame.R;
import com.ll.llgame.module.game_detail.adapter.data.TitleItem;

/** Title ViewHolder */

public class GameDetailTitleHolder extends BaseViewHolder<TitleItem> {

  private TextView titleText;
  private TextView leftEntranceText;
  private TextView rightEntranceText;
  private View dividerView;

  public GameDetailTitleHolder(View itemView) {
    super(itemView);
    titleText = itemView.findViewById(R.id.game_detail_title);
    leftEntranceText = itemView.findViewById(R.id.game_detail_title_left_entrance);
    rightEntranceText = itemView.findViewById(R.id.game_detail_title_right_entrance);
    dividerView = itemView.findViewById(R.id.game_detail_title_right_divider);
  }

  @Override
  public void setData(TitleItem item) {
    super.setData(item);

    titleText.setText(item.getTitle());

    // The divider is hidden first; only a right entrance turns it back on.
    dividerView.setVisibility(View.GONE);
    if (item.getLeftEntrance() == null) {
      leftEntranceText.setVisibility(View.GONE);
    } else {
      leftEntranceText.setText(item.getLeftEntrance().getText());
      leftEntranceText.setOnClickListener(item.getLeftEntrance().getClickListener());
      leftEntranceText.setVisibility(View.VISIBLE);
    }

    if (item.getRightEntrance() == null) {
      rightEntranceText.setVisibility(View.GONE);
    } else {
      rightEntranceText.setText(item.getRightEntrance().getText());
      rightEntranceText.setOnClickListener(item.getRightEntrance().getClickListener());
      rightEntranceText.setVisibility(View.VISIBLE);
      dividerView.setVisibility(View.VISIBLE);
    }

    //设置标题底部是否需要空间大小
    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
    if (item.getBottomMargin() > 0) {
      lp.bottomMargin = item.getBottomMargin();
    } else {
      lp.bottomMargin = 0;
    }

    //设置ItemView背景色~
    if (item.getBackgroundColor() != 0) {
      itemView.setBackgroundColor(item.getBackgroundColor());
    }
  }
}
