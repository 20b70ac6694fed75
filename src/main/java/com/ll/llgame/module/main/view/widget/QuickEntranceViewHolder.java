/*
 * Shows quick entrances as a horizontal row. Each bind wraps every Entrance of the item in a
 * QuickEntranceItemData and gives the RecyclerView a new QuickEntranceAdapter over that list. An
 * item decoration added once in the constructor sets the side spacing, and it reads the bound data
 * to find the last position.
 */
package com.ll.llgame.module.main.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ll.llgame.R;
import com.ll.llgame.module.main.model.QuickEntranceData;
import com.ll.llgame.module.main.model.QuickEntranceItemData;
import com.ll.llgame.module.main.view.adapter.QuickEntranceAdapter;
import com.proto.data.EntranceProto;
import com.xxlib.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class QuickEntranceViewHolder extends BaseViewHolder<QuickEntranceData> {
  private RecyclerView recyclerView;

  public QuickEntranceViewHolder(View itemView) {
    super(itemView);
    recyclerView = itemView.findViewById(R.id.quick_entrance_layout);
    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
        LinearLayoutManager.HORIZONTAL, false);
    recyclerView.setLayoutManager(layoutManager);
    // The decoration is added only here, since each added decoration contributes its own offsets
    // and adding one per bind would stack the spacing.
    recyclerView.addItemDecoration(new ItemSpacingDecoration());
  }

  @Override
  public void setData(QuickEntranceData item) {
    super.setData(item);
    List<QuickEntranceItemData> data = new ArrayList<>();
    for (EntranceProto.Entrance content : item.getEntrances()) {
      data.add(new QuickEntranceItemData().setEntrance(content));
    }
    QuickEntranceAdapter adapter = new QuickEntranceAdapter(data);
    recyclerView.setAdapter(adapter);
  }

  /**
   * Spacing is 15dp before the first item, 8dp after every item except the last, and 15dp after
   * the last item. The last index comes from mData.getEntrances(), so it has to match the adapter's
   * item count.
   */
  private class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      int position = parent.getChildAdapterPosition(view);
      // getChildAdapterPosition returns NO_POSITION (-1) for a view that has no adapter position,
      // such as one being removed, so that view gets no offsets.
      if (position < 0) {
        //位置无效时不设置间距
        return;
      }
      // Position 0 is checked first, so with a single entrance it gets 15dp left and 8dp right,
      // not 15dp right. With five entrances, index 4 takes the 15dp-right branch and indices 1 to
      // 3 take 8dp.
      if (position == 0) {
        outRect.set(DensityUtils.dip2px(mContext, 15.0f), 0,
            DensityUtils.dip2px(mContext, 8.0f), 0);
      } else if (position == mData.getEntrances().size() - 1) {
        outRect.set(0, 0,
            DensityUtils.dip2px(mContext, 15.0f), 0);
      } else {
        outRect.set(0, 0,
            DensityUtils.dip2px(mContext, 8.0f), 0);
      }
    }
  }

}
