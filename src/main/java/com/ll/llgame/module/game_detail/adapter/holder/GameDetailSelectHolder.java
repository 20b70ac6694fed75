/*
 * Binds a header row that shows a title and the current choice. Tapping the choice opens a
 * DropDownPopup listing the keys of the item's select map, given the current selection. A pick is
 * passed to the item's listener, stored on the item and shown.
 */
package com.ll.llgame.module.game_detail.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ll.llgame.R;
import com.ll.llgame.module.game_detail.adapter.data.CommentHeaderItem;
import com.ll.llgame.module.game_detail.widget.DropDownPopup;
import com.xxlib.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 游戏详情页中左边 Title，右边 Select 按钮的 ViewHolder */

public class GameDetailSelectHolder extends BaseViewHolder<CommentHeaderItem> {

  private TextView titleText;
  private TextView selectText;

  public GameDetailSelectHolder(View itemView) {
    super(itemView);
    titleText = itemView.findViewById(R.id.tv_title);
    selectText = itemView.findViewById(R.id.tv_default_select);
  }

  @Override
  public void setData(CommentHeaderItem item) {
    super.setData(item);

    titleText.setText(item.getTitle());

    selectText.setText(item.getSelected());
    selectText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        List selects = new ArrayList<>();
        for (Map.Entry map : mData.getSelectMap().entrySet()) {
          selects.add(map.getKey());
        }

        DropDownPopup popup = new DropDownPopup(mContext, selects, item.getSelected());
        popup.setSelectListener(selectListener);

        // Offsets the popup right by half the text's width less 15.5dp, and up by 4dp. At density
        // 2 with a 100px-wide text, that is 19px right and 8px up.
        popup.showAsDropDown(selectText, selectText.getWidth()/2 - DensityUtils.dip2px(mContext.getApplicationContext(), 15.5f),
                             -DensityUtils.dip2px(mContext.getApplicationContext(), 4));
      }
    });
  }

  /**
   * One listener per holder, reused across binds. It reads mData at callback time and skips the
   * item's listener when that is null.
   */
  private DropDownPopup.SelectListener selectListener
      = new DropDownPopup.SelectListener() {
    @Override
    public void onDismiss() {
      if (mData.getSelectListener() != null) {
        mData.getSelectListener().onDismiss();
      }
    }

    @Override
    public void onSelect(String str) {
      if (mData.getSelectListener() != null) {
        mData.getSelectListener().onSelect(str);
      }

      // The item's listener runs before setSelected, so it still sees the old choice on the item.
      mData.setSelected(str);
      selectText.setText(str);
    }
  };
}
