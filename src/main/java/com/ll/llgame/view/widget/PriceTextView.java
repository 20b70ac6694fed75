/*
 * Overrides setText to split a price string into its ¥ sign, decimal point and decimal digits,
 * giving each its own pixel size through AbsoluteSizeSpan. The three setters only store sizes.
 * They take effect on the next setText, not on text already shown.
 */
package com.ll.llgame.view.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a price with the ¥ sign, the decimal point and the decimals in their own (smaller) text
 * sizes, once those sizes are set; a size of 0 leaves that part in the view's text size.
 */
public class PriceTextView extends TextView {
    private int mRMBSymbolSize;
    private int mDecimalPointSize;
    private int mDecimalNumberSize;

    public PriceTextView(Context context) {
        super(context);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRMBSymbolSize(int px) {
        mRMBSymbolSize = px;
    }

    public void setDecimalPointSize(int px) {
        mDecimalPointSize = px;
    }

    public void setDecimalNumberSize(int px) {
        mDecimalNumberSize = px;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null text, or text set while no size is positive, passes through unstyled.
        if (text == null || (mRMBSymbolSize <= 0 && mDecimalPointSize <= 0 && mDecimalNumberSize <= 0)) {
            super.setText(text, type);
            return;
        }
        String price = text.toString();
        SpannableString styled = new SpannableString(price);
        // Only the first ¥ and the first '.' in the string are styled.
        int symbol = price.indexOf('¥');
        if (symbol >= 0 && mRMBSymbolSize > 0) {
            styled.setSpan(new AbsoluteSizeSpan(mRMBSymbolSize), symbol, symbol + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int point = price.indexOf('.');
        if (point >= 0) {
            if (mDecimalPointSize > 0) {
                styled.setSpan(new AbsoluteSizeSpan(mDecimalPointSize), point, point + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // For "¥12.50" the point span covers index 3 and the digit span covers indices 4 to 6.
            // For "¥12." nothing follows the point, so no digit span is added.
            if (mDecimalNumberSize > 0 && point + 1 < price.length()) {
                styled.setSpan(new AbsoluteSizeSpan(mDecimalNumberSize), point + 1, price.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(styled, BufferType.SPANNABLE);
    }
}
