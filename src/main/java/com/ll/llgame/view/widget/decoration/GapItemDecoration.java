/*
 * Spaces the items of a vertical RecyclerView list: the first adapter item gets 15dp above and
 * 10dp below, and every other item gets 10dp below. onDraw fills a transparent rectangle under
 * each attached child, so the gaps show whatever lies behind the list.
 */
package com.ll.llgame.view.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xxlib.utils.DensityUtils;

public class GapItemDecoration extends RecyclerView.ItemDecoration {
    private Context context;

    public GapItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

            int left = child.getLeft() - layoutParams.leftMargin;
            int top = child.getBottom() + layoutParams.bottomMargin;
            int right = child.getRight() + layoutParams.rightMargin;
            // The height depends on the child's index among attached views, not on its adapter
            // position, so whichever child is first on screen gets a 15dp strip.
            int bottom = top + DensityUtils.dip2px(context, i == 0 ? 15f : 10f);

            Paint paint = new Paint();
            paint.setColor(Color.TRANSPARENT);
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int pos = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, keeps outRect as passed in.
        if (pos < 0) {
            return;
        }
        if (pos == 0) {
            outRect.set(0, DensityUtils.dip2px(context, 15f), 0, DensityUtils.dip2px(context, 10f));
        } else {
            outRect.set(0, 0, 0, DensityUtils.dip2px(context, 10f));
        }

    }
}
