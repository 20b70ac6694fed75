/*
 * Stand-in for the veltevio expandable text view (no registry serves it): shows at most 4 lines
 * of its text with a "全文" toggle below when the text is longer; the toggle expands it ("收起"
 * collapses it again). In a list, the collapsed state of each position is kept in the
 * SparseBooleanArray given with the text (true or absent = collapsed).
 */
package com.veltevio.basic_lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int MAX_COLLAPSED_LINES = 4;

    public interface OnExpandListener {
        void onExpand();
    }

    private final TextView mText;
    private final TextView mToggle;
    private boolean mCollapsed = true;
    private boolean mRelayout;
    private SparseBooleanArray mCollapsedStates;
    private int mPosition;
    private OnExpandListener mListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mText = new TextView(context);
        mToggle = new TextView(context);
        mToggle.setText("全文");
        mToggle.setVisibility(GONE);
        mToggle.setOnClickListener(this);
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnExpandListener(OnExpandListener listener) {
        mListener = listener;
    }

    public void setText(CharSequence text) {
        mCollapsedStates = null;
        mCollapsed = true;
        showText(text);
    }

    public void setText(CharSequence text, SparseBooleanArray collapsedStates, int position) {
        mCollapsedStates = collapsedStates;
        mPosition = position;
        mCollapsed = collapsedStates.get(position, true);
        showText(text);
    }

    private void showText(CharSequence text) {
        mRelayout = true;
        mText.setText(text);
        setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        if (mCollapsedStates != null) {
            mCollapsedStates.put(mPosition, mCollapsed);
        }
        mRelayout = true;
        requestLayout();
        if (!mCollapsed && mListener != null) {
            mListener.onExpand();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        mToggle.setVisibility(GONE);
        mText.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mText.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        if (mCollapsed) {
            mText.setMaxLines(MAX_COLLAPSED_LINES);
        }
        mToggle.setText(mCollapsed ? "全文" : "收起");
        mToggle.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
