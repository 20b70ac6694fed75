/*
 * Stand-in for the xxlib input filters (no registry serves it): DecimalFilter limits the digits
 * after the point, IntegerFilter the digits before it; an edit that breaks the limit is refused.
 */
package com.xxlib.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilters {

    private abstract static class LimitFilter implements InputFilter {
        int mLimit = Integer.MAX_VALUE;

        abstract boolean accepts(String result);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            return accepts(result) ? null : "";
        }
    }

    public static class DecimalFilter extends LimitFilter {
        /** At most this many digits after the point. */
        public DecimalFilter limit(int digits) {
            mLimit = digits;
            return this;
        }

        @Override
        boolean accepts(String result) {
            int point = result.indexOf('.');
            if (point < 0) {
                return true;
            }
            String decimals = result.substring(point + 1);
            return decimals.indexOf('.') < 0 && decimals.length() <= mLimit;
        }
    }

    public static class IntegerFilter extends LimitFilter {
        /** At most this many digits before the point. */
        public IntegerFilter limit(int digits) {
            mLimit = digits;
            return this;
        }

        @Override
        boolean accepts(String result) {
            int point = result.indexOf('.');
            return (point < 0 ? result.length() : point) <= mLimit;
        }
    }
}
