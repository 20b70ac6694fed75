/*
 * Stand-in for the list-adapter helper's global state-view settings (no registry serves it):
 * the default text, image and text size of the "no data" view.
 */
package com.chad.library.adapter.base.state;

import android.content.res.Resources;
import android.util.TypedValue;

public class StateViewSettings {
    private static final StateViewSettings INSTANCE = new StateViewSettings();

    private final StateViews mStateViews = new StateViews();

    public static StateViewSettings getInstance() {
        return INSTANCE;
    }

    /** The settings of the state views. */
    public StateViews getStateViews() {
        return mStateViews;
    }

    /** The text size of the state views, in px (14sp at the screen's density). */
    public int getTextSize() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                Resources.getSystem().getDisplayMetrics());
    }

    public static class StateViews {
        private final StateContent mEmpty = new StateContent("暂无数据", 0);

        /** What the "no data" view shows. */
        public StateContent getEmpty() {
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
        public String getText() {
            return mText;
        }

        /** The image resource, 0 for none. */
        public int getImageRes() {
            return mImageRes;
        }
    }
}
