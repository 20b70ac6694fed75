/*
 * Stand-in for the veltevio image view (no registry serves it): an ImageView that loads its image
 * from a URL or file path through Glide, with a placeholder, and can be drawn oval or with round
 * corners.
 */
package com.veltevio.basic_lib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.veltevio.basic_lib.image.DisplayOptions;
import com.veltevio.basic_lib.image.callback.BitmapLoadCallback;

public class CommonImageView extends ImageView {
    private final Path mClip = new Path();
    private final RectF mBounds = new RectF();
    private boolean mOval;
    private float mCornerRadius;
    private boolean mOverrideScaleType = true;

    public CommonImageView(Context context) {
        super(context);
    }

    public CommonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOval(boolean oval) {
        mOval = oval;
        invalidate();
    }

    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
        invalidate();
    }

    /** Whether loadImage shows the image with the options' scale type (true) or keeps the view's. */
    public void setOverrideScaleType(boolean override) {
        mOverrideScaleType = override;
    }

    public void setImage(String url) {
        load(url, null, null, 0, null);
    }

    public void setImage(String url, Drawable placeholder) {
        load(url, null, placeholder, 0, null);
    }

    public void loadImageWithPlaceholder(String url, int placeholderRes) {
        load(url, null, null, placeholderRes, null);
    }

    public void loadImage(String url, DisplayOptions options) {
        load(url, options, null, options.getPlaceholderRes(), null);
    }

    /** Loads the image; the callback gets the bitmap, or null when loading failed. */
    public void loadImage(String url, DisplayOptions options, BitmapLoadCallback callback) {
        load(url, options, null, options.getPlaceholderRes(), callback);
    }

    private void load(String url, DisplayOptions options, Drawable placeholder, int placeholderRes,
                      final BitmapLoadCallback callback) {
        if (options != null && mOverrideScaleType) {
            setScaleType(options.getScaleType());
        }
        if (TextUtils.isEmpty(url)) {
            Glide.clear(this);
            if (placeholder != null) {
                setImageDrawable(placeholder);
            } else {
                setImageResource(placeholderRes);
            }
            if (callback != null) {
                callback.onBitmapLoaded(null);
            }
            return;
        }
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(getContext()).load(url).asBitmap();
        if (placeholder != null) {
            request.placeholder(placeholder).error(placeholder);
        } else if (placeholderRes != 0) {
            request.placeholder(placeholderRes).error(placeholderRes);
        }
        request.into(new BitmapImageViewTarget(this) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                super.onResourceReady(resource, glideAnimation);
                if (callback != null) {
                    callback.onBitmapLoaded(resource);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                if (callback != null) {
                    callback.onBitmapLoaded(null);
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mOval && mCornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        mClip.reset();
        mBounds.set(0, 0, getWidth(), getHeight());
        if (mOval) {
            mClip.addOval(mBounds, Path.Direction.CW);
        } else {
            mClip.addRoundRect(mBounds, mCornerRadius, mCornerRadius, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
