/*
 * Stand-in for the veltevio image library's display options (no registry serves it): the
 * placeholder shown while an image loads or when it fails, and the scale type it is shown with.
 */
package com.veltevio.basic_lib.image;

import android.widget.ImageView;

public class DisplayOptions {
    private static final int DEFAULT_IMAGE_RES = android.R.color.darker_gray;
    private static final DisplayOptions DEFAULT = new DisplayOptions(DEFAULT_IMAGE_RES, ImageView.ScaleType.CENTER_CROP);
    private static final DisplayOptions AVATAR = new DisplayOptions(DEFAULT_IMAGE_RES, ImageView.ScaleType.CENTER_CROP);

    private final int mPlaceholderRes;
    private final ImageView.ScaleType mScaleType;

    private DisplayOptions(int placeholderRes, ImageView.ScaleType scaleType) {
        mPlaceholderRes = placeholderRes;
        mScaleType = scaleType;
    }

    public static DisplayOptions getDefault() {
        return DEFAULT;
    }

    public static DisplayOptions getAvatarOptions() {
        return AVATAR;
    }

    /** The placeholder image of the default options. */
    public static int getDefaultImageRes() {
        return DEFAULT_IMAGE_RES;
    }

    public int getPlaceholderRes() {
        return mPlaceholderRes;
    }

    public ImageView.ScaleType getScaleType() {
        return mScaleType;
    }
}
