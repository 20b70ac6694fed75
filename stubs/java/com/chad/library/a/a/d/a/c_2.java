/*
 * Stand-in for the list-adapter helper's global state-view settings (obfuscated, no registry
 * serves it): the default text, image and text size of the "no data" view.
 */
package com.chad.library.a.a.d.a;

import android.content.res.Resources;
import android.util.TypedValue;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    private final StateViews mStateViews = new StateViews();

    public static c_2 a() {
        return INSTANCE;
    }

    /** The settings of the state views. */
    public StateViews c() {
        return mStateViews;
    }

    /** The text size of the state views, in px (14sp at the screen's density). */
    public int f() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                Resources.getSystem().getDisplayMetrics());
    }

    public static class StateViews {
        private final StateContent mEmpty = new StateContent("暂无数据", 0);

        /** What the "no data" view shows. */
        public StateContent a() {
            return mEmpty;
        }
    }

    public static class StateContent {
        private final String mText;
        private final int mImageRes;

        StateContent(String text, int imageRes) {
            mText = text;
            mImageRes = imageRes;
        }

        /** The text. */
        public String a() {
            return mText;
        }

        /** The image resource, 0 for none. */
        public int b() {
            return mImageRes;
        }
    }
}
