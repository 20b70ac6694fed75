package com.ll.llgame.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.ll.llgame.R;
import com.xxlib.utils.AppContext;

/**
 * Styled texts of the detail page: a bold section title, and a text with one highlighted part.
 */
public class SpanUtils {

    public static SpannableString createTitle(String title) {
        SpannableString span = new SpannableString(title);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** Highlights the characters from start (inclusive) to end (exclusive) in the app's orange. */
    public static SpannableString highlight(String text, int start, int end) {
        SpannableString span = new SpannableString(text);
        // The colour is read from the application context's resources on each call.
        int color = AppContext.getContext().getResources().getColor(R.color.common_orange2);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** The title of a detail-page cell: the text set in bold. */
    public static CharSequence toSpannable(CharSequence text) {
        // Same bold span as createTitle, but it accepts any CharSequence and keeps the spans the
        // text already has.
        SpannableString span = new SpannableString(text);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
