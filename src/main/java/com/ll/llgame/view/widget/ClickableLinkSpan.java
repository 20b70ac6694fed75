package com.ll.llgame.view.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in a text: drawn in the given colour, underlined or not, and a tap goes to the listener.
 */
public class ClickableLinkSpan extends ClickableSpan {
    private final int mColor;
    private final boolean mUnderline;
    private final View.OnClickListener mListener;

    public ClickableLinkSpan(int color, boolean underline, View.OnClickListener listener) {
        mColor = color;
        mUnderline = underline;
        mListener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour and underline are set on every draw, overriding the default link colour and
        // underline.
        ds.setColor(mColor);
        ds.setUnderlineText(mUnderline);
    }

    @Override
    public void onClick(View widget) {
        // A null listener makes a tap on the link do nothing.
        if (mListener != null) {
            mListener.onClick(widget);
        }
    }
}
