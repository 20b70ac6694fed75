/*
 * Lays out one form row horizontally: a title with a minimum width, then an edit text that takes
 * the rest of the row. setTitle can put a red asterisk before a required title, and setContent
 * fills the box and disables it, turning the row into read-only display.
 */
package com.ll.llgame.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One labelled row of a form: the title on the left (a red "*" marks a required one) and an input
 * box. A row given fixed content shows it and cannot be edited.
 */
public class InfoInputWidget extends LinearLayout {
    private final TextView mTitle;
    private final EditText mEditText;

    public InfoInputWidget(Context context) {
        this(context, null);
    }

    public InfoInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 15dp in pixels, scaled by the screen density, used as the left and right padding of the
        // whole row.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitle.setTextColor(0xFF333333);
        // The 80dp minimum width keeps the input boxes of stacked rows starting at the same x when
        // their titles differ in length.
        mTitle.setMinWidth((int) (80 * getResources().getDisplayMetrics().density));
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mEditText = new EditText(context);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mEditText.setSingleLine(true);
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        // Width 0 with weight 1 makes the edit text fill whatever width the title leaves.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(String title) {
        setTitle(title, false);
    }

    public void setTitle(String title, boolean required) {
        if (!required) {
            mTitle.setText(title);
            return;
        }
        SpannableString text = new SpannableString("*" + title);
        // The span covers only index 0, the asterisk, so the rest keeps the 0xFF333333 colour; for
        // example "Name" becomes "*Name" with only the "*" in red.
        text.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTitle.setText(text);
    }

    /** Shows fixed content in place of input. */
    public void setContent(String content) {
        mEditText.setText(content);
        // The row stays disabled afterwards; only setEnabled(true) through getEditText makes it
        // editable again.
        mEditText.setEnabled(false);
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    public EditText getEditText() {
        return mEditText;
    }
}
