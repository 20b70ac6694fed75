/*
 * Stand-in for the veltevio image loader (no registry serves it): loads a bitmap from a URL or
 * file path through Glide and hands it to the callback (null when loading failed).
 */
package com.veltevio.basic_lib.image.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.veltevio.basic_lib.image.callback.BitmapLoadCallback;
import com.xxlib.utils.AppContext;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadBitmap(String url, final BitmapLoadCallback callback) {
        Glide.with(AppContext.getContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                callback.onBitmapLoaded(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                callback.onBitmapLoaded(null);
            }
        });
    }
}
