/*
 * Thumbnail of a chosen picture for the feedback form. It stacks a centre-cropped image and a
 * small "×" mark in a FrameLayout. The image is inset from the top and right by 8dp so that the
 * mark sits over that corner. The close listener is attached to the whole view.
 */
package com.ll.llgame.view.feedback.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltevio.basic_lib.widget.CommonImageView;

/**
 * A chosen picture's thumbnail with a close mark. A tap on it goes to the close listener, with
 * this view as the clicked view.
 */
public class FeedbackImageItemView extends FrameLayout {
    private final CommonImageView mImage;

    public FeedbackImageItemView(Context context) {
        super(context);
        // 8dp in pixels, truncated. It sets both the image's inset and the mark's size.
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        mImage = new CommonImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        imageParams.topMargin = margin;
        imageParams.rightMargin = margin;
        addView(mImage, imageParams);

        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        close.setGravity(Gravity.CENTER);
        close.setBackgroundColor(0x99000000);
        // The mark is twice the inset, 16dp square. Pinned top-right, it covers the strip left
        // free by the inset plus an equal part of the image's corner.
        int size = 2 * margin;
        addView(close, new LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
    }

    public void setCloseListener(final View.OnClickListener listener) {
        // Set on the whole frame, so the close mark has no listener of its own and a tap anywhere
        // on the item counts.
        setOnClickListener(listener);
    }

    /** Shows the picture at this local path. */
    public void setUploadImgUrl(String path) {
        mImage.setImage(path);
    }
}
