/*
 * Stand-in for the veltevio shadow view (no registry serves it): draws a soft round shadow that
 * fills the view, to sit behind a round icon.
 */
package com.veltevio.basic_lib.widget.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ShadowView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mPaint.setColor(0x22000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float blur = Math.min(getWidth(), getHeight()) / 10f;
        if (blur <= 0) {
            return;
        }
        mPaint.setShadowLayer(blur, 0, blur / 3, 0x44000000);
        float radius = Math.min(getWidth(), getHeight()) / 2f - blur;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
    }
}
