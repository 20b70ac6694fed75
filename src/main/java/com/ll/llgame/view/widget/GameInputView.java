/*
 * Builds a single-line input row entirely in code. It is a RelativeLayout holding a right-aligned
 * text button, an edit text that fills the space to the button's left, and a one-pixel divider
 * along the bottom. The constructor creates the button first because the edit text's layout rule
 * points at the button's id. Most public methods pass straight through to the edit text or the
 * button, and the button stays hidden until setRightText or setRightTextClickListener makes it
 * visible.
 */
package com.ll.llgame.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ll.llgame.R;
import com.xxlib.utils.DensityUtils;

/**
 * An input row of the account screens: the edit text, a text button on its right (the "get code"
 * button, shown once it gets a click listener or a text) and a divider line at the bottom. The
 * layout's android:hint becomes the edit text's hint.
 */
public class GameInputView extends RelativeLayout {
    private EditText mEditText;
    private TextView mRightText;
    private View mDivider;

    public GameInputView(Context context) {
        this(context, null);
    }

    public GameInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 15dp converted to pixels for the current screen, used as the edit text's left margin.
        int padding = DensityUtils.dip2px(context, 15);

        mRightText = new TextView(context);
        // The generated id lets the edit text's LEFT_OF rule refer to this view, so it has to
        // exist before that rule is added below.
        mRightText.setId(View.generateViewId());
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightText.setTextColor(getResources().getColor(R.color.common_blue));
        mRightText.setGravity(Gravity.CENTER);
        mRightText.setText(R.string.register_get_verified_code_btn);
        // Stays hidden until one of the two right-text setters is called.
        mRightText.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(mRightText, rightParams);

        mEditText = new EditText(context);
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        mEditText.setSingleLine(true);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mEditText.setPadding(0, 0, 0, 0);
        LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Keeps typed text from running under the button on the right.
        editParams.addRule(LEFT_OF, mRightText.getId());
        editParams.leftMargin = padding;
        addView(mEditText, editParams);

        mDivider = new View(context);
        mDivider.setBackgroundColor(getResources().getColor(R.color.font_gray_ccc));
        // The height of 1 is in pixels, not dp, so the line is one pixel thick on every screen
        // density.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mDivider, dividerParams);

        if (attrs != null) {
            // Reads only the standard android:hint attribute, which is index 0 of the returned
            // array; recycle returns the array for reuse.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
            mEditText.setHint(a.getText(0));
            a.recycle();
        }
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setInputType(int type) {
        mEditText.setInputType(type);
    }

    public void setHint(int hintRes) {
        mEditText.setHint(hintRes);
    }

    public void setTextWatcher(TextWatcher watcher) {
        // Adds rather than replaces: each call registers another watcher, and all of them stay on
        // the edit text.
        mEditText.addTextChangedListener(watcher);
    }

    public void setRightText(String text) {
        mRightText.setText(text);
        mRightText.setVisibility(VISIBLE);
    }

    public void setRightTextClickListener(View.OnClickListener listener) {
        mRightText.setOnClickListener(listener);
        mRightText.setVisibility(VISIBLE);
    }

    public TextView getRightTextView() {
        return mRightText;
    }

    /**
     * Only changes the enabled state; a hidden button stays hidden.
     */
    public void setRightTextEnabled(boolean enabled) {
        mRightText.setEnabled(enabled);
    }

    /**
     * The gap between the right text and the view's right edge, in dp.
     */
    public void setRightMargin(int dp) {
        ((LayoutParams) mRightText.getLayoutParams()).rightMargin = DensityUtils.dip2px(getContext(), dp);
        // Editing the layout params in place does not move the view by itself, so a new layout
        // pass is requested.
        mRightText.requestLayout();
    }

    public void setDivider(int visibility) {
        mDivider.setVisibility(visibility);
    }
}
