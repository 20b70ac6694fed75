/*
 * Stand-in for the veltevio dot drawable (no registry serves it): a dot in its bounds, round or
 * square, filled or drawn as a ring, in one color (red unless set).
 */
package com.veltevio.basic_lib.widget.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class DotDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mCircle = true;

    public DotDrawable(Context context) {
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public DotDrawable setCircle(boolean circle) {
        mCircle = circle;
        invalidateSelf();
        return this;
    }

    public DotDrawable setFill(boolean fill) {
        mPaint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
        invalidateSelf();
        return this;
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        float inset = mPaint.getStyle() == Paint.Style.STROKE ? mPaint.getStrokeWidth() / 2 : 0;
        mRect.set(getBounds());
        mRect.inset(inset, inset);
        if (mCircle) {
            canvas.drawOval(mRect, mPaint);
        } else {
            canvas.drawRect(mRect, mPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
