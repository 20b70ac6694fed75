/*
 * Adds space above the first adapter item of a RecyclerView and leaves the offsets of every other
 * item untouched.
 */
package com.ll.llgame.view.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xxlib.utils.AppContext;
import com.xxlib.utils.DensityUtils;

public class TopSpaceDecoration extends RecyclerView.ItemDecoration {
    private int topSpace;

    public TopSpaceDecoration(float topSpaceDip) {
        // Converted to pixels once, through the application-wide context. The no-argument
        // constructor uses 7.5dp.
        this.topSpace = DensityUtils.dip2px(AppContext.getContext(), topSpaceDip);
    }

    public TopSpaceDecoration() {
        this(7.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = topSpace;
        }
    }
}
