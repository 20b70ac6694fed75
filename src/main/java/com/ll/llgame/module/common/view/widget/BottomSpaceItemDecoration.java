/*
 * Adds 10 dp of space below every item whose adapter view type is 20002 and leaves all other items
 * without offset; views without an adapter position are skipped.
 */
package com.ll.llgame.module.common.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xxlib.utils.AppContext;
import com.xxlib.utils.DensityUtils;

public class BottomSpaceItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0 || parent.getAdapter() == null) {
            return;
        }
        if (parent.getAdapter().getItemViewType(position) == 20002) {
            outRect.set(0, 0, 0, DensityUtils.dip2px(AppContext.getContext(), 10f));
        }
    }
}
