package com.ll.llgame.module.main.view.widget;

import android.view.View;

import com.chad.library.adapter.base.entity.BaseItem;

/**
 * A home-page cell: one banner image, which opens its page when tapped, and an optional extra
 * click listener.
 */
public class BannerData extends BaseItem {
    /**
     * Must differ from every other view type shown in the same list.
     */
    public static final int TYPE_BANNER = 3006;

    /**
     * Both may be null. This class has no setter for them.
     */
    private Banner mBanner;
    private View.OnClickListener mOnClickListener;

    public Banner getBanner() {
        return mBanner;
    }

    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @Override
    public int getItemType() {
        return TYPE_BANNER;
    }

    /** The banner's image and the page it opens. */
    public static class Banner {
        /**
         * Set once in the constructor and never changed.
         */
        private final String mImageUrl;
        private final String mTitle;
        private final String mUrl;

        public Banner(String imageUrl, String title, String url) {
            mImageUrl = imageUrl;
            mTitle = title;
            mUrl = url;
        }

        public String getImageUrl() {
            return mImageUrl;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getUrl() {
            return mUrl;
        }
    }
}
