/*
 * Paints solid-color dividers between the items of a RecyclerView that uses a LinearLayoutManager,
 * and reserves matching space around each item. Instances come only from the nested Builder, which
 * converts sizes from dp to pixels. getItemOffsets decides which edges get the gap from the
 * placement and the orientation. onDraw fills a rectangle of dividerSize pixels after each
 * attached child, to its right in horizontal lists and below it in vertical ones. Any other layout
 * manager makes both callbacks throw IllegalArgumentException.
 */
package com.ll.llgame.view.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class ColorDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * TOP and BOTTOM suit vertical lists, and LEFT and RIGHT suit horizontal ones. ALL also gives
     * the first item a leading gap, and CENTER removes the trailing gap of the last item.
     */
    public enum Placement {
        TOP, BOTTOM, ALL, LEFT, RIGHT, CENTER
    }

    private int dividerColor = Color.parseColor("#f8f8f8");
    /**
     * The Builder replaces this with 5dp in pixels before any caller gets the instance.
     */
    private int dividerSize = 0; //value in pixels
    private Placement placement = Placement.BOTTOM;

    /**
     * Private, so instances are made through Builder, which fills in the pixel size.
     */
    private ColorDividerDecoration() {
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalArgumentException("layoutManager must be LinearLayoutManager");
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

        // A horizontal list places items side by side, so its divider is a vertical strip, and a
        // vertical list gets horizontal strips.
        if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
            drawVerticalDivider(c, parent, state);
        } else {
            drawHorizontalDivider(c, parent, state);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalArgumentException("layoutManager must be LinearLayoutManager");
        }

        //if the orientation does not match the placement,
        //just use default placement.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int orientation = layoutManager.getOrientation();
        // A placement that does not fit the orientation is corrected by writing the field itself,
        // so the change lasts for later calls. TOP or BOTTOM in a horizontal list becomes RIGHT,
        // and LEFT or RIGHT in a vertical list becomes BOTTOM.
        if (orientation == LinearLayoutManager.HORIZONTAL){
            if (placement == Placement.BOTTOM || placement == Placement.TOP) {
                placement = Placement.RIGHT;
            }
        }
        else{
            if (placement == Placement.LEFT || placement == Placement.RIGHT) {
                placement = Placement.BOTTOM;
            }
        }

        //apply padding
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            if (placement == Placement.LEFT) {
                outRect.set(dividerSize, 0, 0, 0);
            } else if(placement == Placement.RIGHT || placement == Placement.CENTER || placement == Placement.ALL) {
                outRect.set(0, 0, dividerSize, 0);
            }
        } else {
            // Only one edge gets the gap here. For example, a vertical list with 10px dividers and
            // BOTTOM gives each item (0,0,0,10).
            if (placement == Placement.TOP) {
                outRect.set(0, dividerSize, 0, 0);
            } else if(placement == Placement.BOTTOM || placement == Placement.CENTER || placement == Placement.ALL) {
                outRect.set(0, 0, 0, dividerSize);
            }
        }

        // With ALL, the first adapter item also gets a leading gap. In a vertical list with 10px
        // dividers it gets (0,10,0,10), while the other items keep (0,0,0,10).
        if (placement == Placement.ALL && (parent.getChildAdapterPosition(view) == 0)) {
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                outRect.set(dividerSize, 0, dividerSize, 0);
            } else {
                outRect.set(0, dividerSize, 0, dividerSize);
            }
        }

        // CENTER starts from the trailing gap set above and clears the outer edges, so gaps appear
        // only between items.
        if (placement == Placement.CENTER) {
            if (parent.getChildAdapterPosition(view) == 0) {
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    outRect.left = 0;
                } else {
                    outRect.top = 0;
                }
            }

            // This needs a non-null adapter.
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    outRect.right = 0;
                } else {
                    outRect.bottom = 0;
                }
            }
        }
    }

    /**
     * Draws one strip per attached child, starting at the child's right margin edge and spanning
     * its height including margins. Placement is not read here.
     */
    private void drawVerticalDivider (Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

            int left = child.getRight() + layoutParams.rightMargin;
            int top = child.getTop() - layoutParams.topMargin;
            int right = left + dividerSize;
            int bottom = child.getBottom() + layoutParams.bottomMargin;

            Paint paint = new Paint();
            paint.setColor(dividerColor);

            c.drawRect(left, top, right, bottom, paint);
        }
    }

    /**
     * For example, a child with bottom 200 and bottom margin 4 gets a strip from y 204 to y 214
     * when the size is 10px.
     */
    private void drawHorizontalDivider(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

            int left = child.getLeft() - layoutParams.leftMargin;
            int top = child.getBottom() + layoutParams.bottomMargin;
            int right = child.getRight() + layoutParams.rightMargin;
            int bottom = top + dividerSize;

            Paint paint = new Paint();
            paint.setColor(dividerColor);
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    /**
     * Holds one decoration from construction on, and each setter changes it. Every build call
     * returns that same instance, and a setter called after build still changes it.
     */
    public static class Builder {
        public ColorDividerDecoration decoration;
        private Context context;

        public Builder(Context context) {
            // The application context is kept and is used only to read display metrics for dp
            // conversion.
            this.context = context.getApplicationContext();
            decoration = new ColorDividerDecoration();
            decoration.dividerSize = dpToPx(this.context, 5);
        }

        /**
         * Takes dp. For example, 1.5dp at density 2 becomes 3px, and the int cast drops any
         * fraction.
         */
        public Builder setDividerSize(float dpValue) {
            decoration.dividerSize = dpToPx(context, dpValue);
            return this;
        }

        public Builder setDividerColor(int color) {
            decoration.dividerColor = color;
            return this;
        }

        public Builder setPlacement(Placement placement) {
            decoration.placement = placement;
            return this;
        }

        public ColorDividerDecoration build() {
            return decoration;
        }

        /**
         * Returns -1 when context is null, and the caller then stores -1 as the size.
         */
        private int dpToPx(Context context, float dp) {
            if (context == null) {
                return -1;
            }

            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        }
    }
}
