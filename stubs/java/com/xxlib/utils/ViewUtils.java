/*
 * Stand-in for the xxlib view helper (no registry serves it).
 */
package com.xxlib.utils;

import android.view.View;

public class ViewUtils {

    /** The width the view wants, measured without limits. */
    public static int measureWidth(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }
}
