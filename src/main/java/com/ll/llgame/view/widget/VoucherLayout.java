package com.ll.llgame.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The ticket-shaped card of a voucher: a white card with a half-round notch at the top and the
 * bottom, joined by a dashed divider, between the amount column on the left and the rest.
 */
public class VoucherLayout extends RelativeLayout {
    /** Width of the amount column, in dp; the notches and the divider sit at its right edge. */
    private static final float DIVIDER_OFFSET_DP = 100f;
    private static final float NOTCH_RADIUS_DP = 6f;

    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mNotchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mDividerPath = new Path();
    private boolean mShowDivider;

    public VoucherLayout(Context context) {
        this(context, null);
    }

    public VoucherLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mDividerPaint.setStyle(Paint.Style.STROKE);
        mDividerPaint.setColor(0xFFDDDDDD);
        mDividerPaint.setStrokeWidth(density);
        // Dashes are 4dp long with 3dp gaps, drawn as a 1dp line.
        mDividerPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
        mNotchPaint.setColor(0xFFF4F4F4);
        setWillNotDraw(false);
    }

    public void setShowDivider(boolean showDivider) {
        mShowDivider = showDivider;
        // Redraw so the notches and divider appear or vanish at once.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the notches and divider sit on top of them.
        super.dispatchDraw(canvas);
        // Nothing extra is drawn until setShowDivider(true).
        if (!mShowDivider) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float x = DIVIDER_OFFSET_DP * density;
        float radius = NOTCH_RADIUS_DP * density;
        // Each circle is centred on an edge, so only half falls inside the view and it reads as a
        // notch. For example, density 2 gives x = 200px and radius = 12px.
        canvas.drawCircle(x, 0, radius, mNotchPaint);
        canvas.drawCircle(x, getHeight(), radius, mNotchPaint);
        mDividerPath.reset();
        // The dashes run from the bottom of the top notch to the top of the bottom notch.
        mDividerPath.moveTo(x, radius);
        mDividerPath.lineTo(x, getHeight() - radius);
        canvas.drawPath(mDividerPath, mDividerPaint);
    }
}
