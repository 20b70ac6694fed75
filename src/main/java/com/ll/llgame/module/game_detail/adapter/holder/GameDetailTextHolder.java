/*
 * Shows a TextItem's text in a row whose root view is itself the TextView. The constructor's cast
 * throws ClassCastException for any other root.
 */
package com.ll.llgame.module.game_detail.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ll.llgame.module.game_detail.adapter.data.TextItem;

/** 仅由 TextView 组成的 ViewHolder */

public class GameDetailTextHolder extends BaseViewHolder<TextItem> {

  private TextView textView;

  public GameDetailTextHolder(View itemView) {
    super(itemView);
    textView = (TextView) itemView;
  }

  @Override
  public void setData(TextItem item) {
    super.setData(item);

    textView.setText(item.getText());
  }
}
