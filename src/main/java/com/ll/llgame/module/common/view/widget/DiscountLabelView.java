/*
 * Shows a rate as its 折 label: setDiscount(0.8f) gets tenths 8.0, a whole number, so the text is
 * "8折".
 */
package com.ll.llgame.module.common.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.ll.llgame.module.common.util.PriceFormatter;

/** The "x折" discount badge. */
public class DiscountLabelView extends AppCompatTextView {

    /**
     * Layout inflation calls this constructor for a badge declared in XML.
     */
    public DiscountLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDiscount(float discount) {
        setText(PriceFormatter.formatDiscount(discount));
    }
}
